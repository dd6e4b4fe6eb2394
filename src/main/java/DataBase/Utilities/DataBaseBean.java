package DataBase.Utilities;

import DataBase.Exception.ErrorConnection;
import DataBase.Exception.ErrorQuery;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Connection settings plus one shared Connection that subclasses open in ConnectDB and all query
 * methods use.
 */
public abstract class DataBaseBean implements Serializable {

    protected String _user = "";//id d'utilisateur
    protected String _password = "";//mot de passe
    protected String _database = ""; //db de connexion
    protected int _port = 0;//port
    protected String _ip = "";//ip
    protected Connection _Connection = null;
    /**
     * Cette methode est normalement destiner a etre utilisée pour une requête de selection !!
     * @param query
     * @return ResultSet
     * @throws SQLException
     */
    public ResultSet SelectQuery(String query) throws SQLException
    {
        // Scroll-insensitive and read-only: the result can be moved back and forth but not edited.
        // A failed prepare or execute throws its SQLException to the caller.
        PreparedStatement pStmt = _Connection.prepareStatement(query, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        // The statement stays open, since closing it would also close the returned ResultSet.
        return pStmt.executeQuery();
    }

    /**
     * Cette methode est normalement destiner a etre utilisée pour une requête de mise à jour !!
     * @param query
     * @throws ErrorQuery
     */
    public synchronized void Update(String query) throws ErrorQuery
    {
        // Synchronized on the bean, so Update and Insert never overlap on one instance;
        // SelectQuery is not synchronized.
        try (PreparedStatement pStmt = _Connection.prepareStatement(query)) {
            pStmt.executeUpdate();
        } catch (SQLException ex) {
            ex.printStackTrace();
            throw new ErrorQuery("Update Failed");
        }
    }

    /**
     * Cette methode est normalement destiner a etre utilisée pour une requête d'insertion !!
     * @param query
     * @throws ErrorQuery
     */
    public synchronized void Insert(String query) throws ErrorQuery
    {
        try (PreparedStatement pStmt = _Connection.prepareStatement(query)) {
            pStmt.executeUpdate();
        } catch (SQLException ex) {
            ex.printStackTrace();
            throw new ErrorQuery("Insert Failed");
        }
    }



    /**
     * Rollback and commit act on _Connection and throw SQLException while it is in auto-commit
     * mode.
     */
    public void DBRollback() throws SQLException {
        _Connection.rollback();
    }

    public void DBCommit() throws SQLException {
        _Connection.commit();
    }

    public abstract void ConnectDB() throws ErrorConnection;

    /**
     * The abstract is use to render all the table's name, in the database connected
     */
    public abstract ArrayList<String> getTables();

    /**
     * Ouvre _Connection sur l'URL JDBC, sans auto-commit : chaque Insert et Update est suivi de DBCommit ou DBRollback
     * @throws ErrorConnection avec le message de la base si la connexion echoue
     */
    protected void connect(String url) throws ErrorConnection {
        try {
            _Connection = DriverManager.getConnection(url, _user, _password);
            _Connection.setAutoCommit(false);
        } catch (SQLException e) {
            e.printStackTrace();
            throw new ErrorConnection(e.getMessage());
        }
    }

    /**
     * Noms des tables du catalogue et du schema donnes, lus dans les metadonnees de _Connection
     */
    protected ArrayList<String> tables(String catalog, String schema) {
        ArrayList<String> tables = new ArrayList<String>();
        try {
            ResultSet rs = _Connection.getMetaData().getTables(catalog, schema, "%", new String[]{"TABLE"});
            while (rs.next()) {
                tables.add(rs.getString("TABLE_NAME"));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return tables;
    }


    public void Close() {

        try {
            this._Connection.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Cleared even when close fails, so any later query needs a new connection first.
        this._Connection = null;
    }

    public String get_user() {
        return _user;
    }

    public void set_user(String _user) {
        this._user = _user;
    }

    public String get_password() {
        return _password;
    }

    public void set_password(String _password) {
        this._password = _password;
    }

    public String get_database() {
        return _database;
    }

    public void set_database(String _database) {
        this._database = _database;
    }

    public int get_port() {
        return _port;
    }

    public void set_port(int _port) {
        this._port = _port;
    }

    public String get_ip() {
        return _ip;
    }

    public void set_ip(String _ip) {
        this._ip = _ip;
    }

    public Connection get_Connection() {
        return _Connection;
    }

    public void set_Connection(Connection _Connection) {
        this._Connection = _Connection;
    }
}
