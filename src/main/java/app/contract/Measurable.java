package app.contract;

/**
 * Contract for types that report a size or amount as an int through measure().
 */
public interface Measurable {

    int measure();
}
