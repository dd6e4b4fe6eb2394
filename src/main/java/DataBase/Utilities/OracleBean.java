package DataBase.Utilities;

import DataBase.Exception.ErrorConnection;

import java.util.ArrayList;

/**
 * Connexion a une base Oracle
 */
public class OracleBean extends DataBaseBean {

    @Override
    public void ConnectDB() throws ErrorConnection {
        connect("jdbc:oracle:thin:@" + _ip + ":" + _port + ":" + _database);
    }

    @Override
    public ArrayList<String> getTables() {
        //Sous Oracle, les tables de l'utilisateur sont dans le schema qui porte son nom
        return tables(null, _user.toUpperCase());
    }
}
