/*
 * Entry point: ignores its arguments and only constructs an Application_Test_JDBC.
 */
package DataBase.Application;

public class main {
    public static void main(String[] args){
        new Application_Test_JDBC();
    }


}
