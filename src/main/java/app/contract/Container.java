/*
 * Empty abstract base class that only declares a type parameter T.
 */
package app.contract;

public abstract class Container<T> {
}
