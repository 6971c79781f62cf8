package app.mailpermission

/**
 * Nothing asked yet, or the last request was reset.
 */
class MailPermissionPending : MailPermissionStatus()
