package app.dispatch2

/**
 * What a Helper works for (see DispatchLambda kind 0).
 */
interface HelperOwner
