package app.offerpermission

/**
 * The member now accepts offers.
 */
class OfferPermissionGranted : OfferPermissionStatus()
