package app.placeholder;

/**
 * Empty class with no fields, constructors beyond the default, or methods.
 */
public class Placeholder {

}
