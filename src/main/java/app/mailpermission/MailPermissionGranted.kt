package app.mailpermission

/**
 * The member now allows mail.
 */
class MailPermissionGranted : MailPermissionStatus()
