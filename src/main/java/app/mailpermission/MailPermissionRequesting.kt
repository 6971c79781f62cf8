package app.mailpermission

/**
 * The permission update has been sent and no answer has come back yet.
 */
class MailPermissionRequesting : MailPermissionStatus()
