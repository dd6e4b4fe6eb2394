/*
 * Checked exception that Insert and Update throw, with a fixed message, when their SQL statement
 * fails.
 */
package DataBase.Exception;

public class ErrorQuery extends Exception
{
    public ErrorQuery(String msg)
    {
        super(msg);
    }
}
