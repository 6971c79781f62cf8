/*
 * Declares an empty abstract type with no fields or methods of its own.
 */
package calvizo.pusna.rs;

public abstract class PusnaRsObserver {
}
