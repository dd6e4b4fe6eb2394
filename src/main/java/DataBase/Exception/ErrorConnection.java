/*
 * Checked exception that carries the database's own message when opening a connection fails.
 */
package DataBase.Exception;

public class ErrorConnection extends Exception {

    public ErrorConnection(String message) {
        super(message);
    }

}
