package app.mailpermission

/**
 * Where the request for mail permission stands, as posted by MailPermissionViewModel.
 */
abstract class MailPermissionStatus
