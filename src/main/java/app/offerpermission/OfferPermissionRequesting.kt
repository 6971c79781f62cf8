package app.offerpermission

/**
 * The permission update has been sent and no answer has come back yet.
 */
class OfferPermissionRequesting : OfferPermissionStatus()
