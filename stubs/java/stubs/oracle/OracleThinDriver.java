package stubs.oracle;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

/**
 * Remplacant du serveur Oracle, qui ne tourne pas ici (ce n'est pas le pilote d'Oracle) :
 * un pilote JDBC qui accepte les URL jdbc:oracle:thin:@ip:port:base et les passe a H2 en mode Oracle.
 * Une base en memoire par nom de base, gardee tant que le processus vit, creee a sa premiere connexion
 * avec l'utilisateur et le mot de passe donnes (un mauvais mot de passe est refuse ensuite, comme par un serveur);
 * le schema de l'utilisateur contient les tables de bd_ferries.sql.
 */
public class OracleThinDriver implements Driver {

    private static final String PREFIX = "jdbc:oracle:thin:@";
    private static final Set<String> bases = ConcurrentHashMap.newKeySet();

    static {
        try {
            DriverManager.registerDriver(new OracleThinDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String[] parts = url.substring(PREFIX.length()).split("[:/]+");
        String base = parts[parts.length - 1];
        Connection connection = org.h2.Driver.load().connect("jdbc:h2:mem:" + base + ";MODE=Oracle;DB_CLOSE_DELAY=-1", info);
        String schema = "\"" + info.getProperty("user").toUpperCase() + "\"";
        try (Statement st = connection.createStatement()) {
            st.execute("CREATE SCHEMA IF NOT EXISTS " + schema);
            st.execute("SET SCHEMA " + schema);
            if (bases.add(base)) {
                st.execute("RUNSCRIPT FROM 'classpath:/bd_ferries.sql'");
            }
        }
        return connection;
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
