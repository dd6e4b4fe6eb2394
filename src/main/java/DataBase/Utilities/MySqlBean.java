package DataBase.Utilities;

import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Connexion a une base MySQL (ou MariaDB)
 */
public class MySqlBean extends DataBaseBean {

    @Override
    public void ConnectDB() {
        try {
            _Connection = DriverManager.getConnection("jdbc:mysql://" + _ip + ":" + _port + "/" + _database, _user, _password);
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
            ResultSet rs = _Connection.getMetaData().getTables(_database, null, "%", new String[]{"TABLE"});
            while (rs.next()) {
                tables.add(rs.getString("TABLE_NAME"));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return tables;
    }
}
