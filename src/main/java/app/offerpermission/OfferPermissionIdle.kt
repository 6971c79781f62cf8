package app.offerpermission

/**
 * Nothing asked yet, or the last request was reset.
 */
class OfferPermissionIdle : OfferPermissionStatus()
