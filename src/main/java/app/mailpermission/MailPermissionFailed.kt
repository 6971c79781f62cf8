package app.mailpermission

/**
 * The permission update failed.
 */
class MailPermissionFailed : MailPermissionStatus()
