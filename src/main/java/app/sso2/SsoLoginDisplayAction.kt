/*
 * Only holds the SsoLoginActivity in a public field and declares no other members.
 */
package app.sso2

import jp.co.solnevan.rikunabinext.activity.auth.SsoLoginActivity

class SsoLoginDisplayAction(@JvmField val activity: SsoLoginActivity) : Function<Any?>
