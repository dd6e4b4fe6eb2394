package DataBase.Utilities;

import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Connexion a une base Oracle
 */
public class OracleBean extends DataBaseBean {

    @Override
    public void ConnectDB() {
        try {
            _Connection = DriverManager.getConnection("jdbc:oracle:thin:@" + _ip + ":" + _port + ":" + _database, _user, _password);
            //Chaque Insert et Update est suivi de DBCommit ou DBRollback
            _Connection.setAutoCommit(false);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ArrayList<String> getTables() {
        ArrayList<String> tables = new ArrayList<String>();
        try {
            //Sous Oracle, les tables de l'utilisateur sont dans le schema qui porte son nom
            ResultSet rs = _Connection.getMetaData().getTables(null, _user.toUpperCase(), "%", new String[]{"TABLE"});
            while (rs.next()) {
                tables.add(rs.getString("TABLE_NAME"));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return tables;
    }
}
