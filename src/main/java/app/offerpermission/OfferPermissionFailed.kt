package app.offerpermission

/**
 * The permission update failed.
 */
class OfferPermissionFailed : OfferPermissionStatus()
