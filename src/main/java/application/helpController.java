/*
 * Declares an empty class with no fields or methods.
 */
package application;

public class helpController {
}
