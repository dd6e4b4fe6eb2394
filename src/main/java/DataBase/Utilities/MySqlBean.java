/*
 * Connects to a MySQL database by building a JDBC URL from the inherited ip, port and database
 * fields.
 */
package DataBase.Utilities;

import DataBase.Exception.ErrorConnection;

import java.util.ArrayList;

/**
 * Connexion a une base MySQL (ou MariaDB)
 */
public class MySqlBean extends DataBaseBean {

    @Override
    public void ConnectDB() throws ErrorConnection {
        connect("jdbc:mysql://" + _ip + ":" + _port + "/" + _database);
    }

    @Override
    public ArrayList<String> getTables() {
        // The database name goes in the first argument; OracleBean passes the upper-cased user as
        // the second instead.
        return tables(_database, null);
    }
}
