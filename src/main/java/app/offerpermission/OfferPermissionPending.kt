package app.offerpermission

/**
 * A request is about to be sent.
 */
class OfferPermissionPending : OfferPermissionStatus()
