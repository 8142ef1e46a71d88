/*
 * Declares an empty class with no fields, constructors or methods.
 */
package dialog;

public class ExitDialogFactory {
}
