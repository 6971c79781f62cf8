package app.offerpermission

/**
 * Where the request for offer permission stands, as posted by ConnectionViewModel.
 */
abstract class OfferPermissionStatus
