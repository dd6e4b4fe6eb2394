/*
 * Drives the Swing window as a user would and checks its output against the database itself. Each
 * test gets a fresh window from start, usually empties and refills the tables through sql/reset,
 * connects through the window, then acts by clicking buttons and filling dialogs. Private widgets
 * are reached by field name through get, and every read or change of a widget runs on the event
 * thread through invokeAndWait. What the window shows is read back from the listResult list, while
 * stored rows are checked through a separate JDBC connection. stop disconnects if needed and
 * disposes the window, so no connection or frame carries over to the next test.
 */
package DataBase.Application;

import DataBase.Utilities.DataBaseBean;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Les jobs de la fenetre, pilotee comme par un utilisateur : boutons radio, champs, boutons, et boites
 * de dialogue remplies puis fermees par OK ou Cancel. Sql sur MariaDB, Oracle sur le remplacant de stubs/.
 */
class ApplicationTest {

    /**
     * Three crossings, three travellers and four reservations; 20190115-TR01 carries travellers 1
     * and 2, so between 01/01 and 31/01 traveller 1 travels twice (TR01 of 01/01 and of 15/01).
     * Tests take index subsets, e.g. FERRIES[0] and FERRIES[3] give one crossing and traveller 1.
     */
    private static final String[] FERRIES = {
            "insert into traversees values ('20190101-TR01', '01/01/2019', '12:00', 'Neptune', '1', '2')",
            "insert into traversees values ('20190115-TR01', '15/01/2019', '12:00', 'Neptune', '2', '1')",
            "insert into traversees values ('20190201-TR01', '01/02/2019', '12:00', 'Triton', '1', '2')",
            "insert into voyageurs values (1, 'Martin', 'Paul')",
            "insert into voyageurs values (2, 'Durand', 'Lea')",
            "insert into voyageurs values (3, 'Petit', 'Jean')",
            "insert into reservations values ('R1', 1, 1, '20190101-TR01', 1)",
            "insert into reservations values ('R2', 1, 0, '20190115-TR01', 1)",
            "insert into reservations values ('R3', 0, 0, '20190115-TR01', 2)",
            "insert into reservations values ('R4', 1, 1, '20190201-TR01', 3)"};

    private Application_Test_JDBC app;

    @BeforeEach
    void start() {
        // Frame.getFrames also returns frames disposed by earlier tests, so only a showing frame
        // of the application type is kept; if several show, the last one wins.
        main.main(new String[0]);
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof Application_Test_JDBC && frame.isShowing()) {
                app = (Application_Test_JDBC) frame;
            }
        }
    }

    @AfterEach
    void stop() throws Exception {
        // The connection is closed through the window before disposing it, so each test's connect
        // starts from the disconnected state.
        if (this.<JRadioButton>get("rbConnect").isSelected()) {
            click("buttonDisconnect");
        }
        SwingUtilities.invokeAndWait(app::dispose);
    }

    /** Vide les tables de la base du type donne, puis execute les requetes ; renvoie les lignes du dernier select */
    private static List<String> sql(String type, String... reqs) throws Exception {
        // Each call opens its own connection; every select replaces rows, so only the last
        // select's lines are returned, and any statement not starting with lowercase "select" goes
        // through executeUpdate.
        List<String> rows = new ArrayList<>();
        // "Sql" picks the MySQL URL; any other type string picks the Oracle URL.
        try (Connection c = type.equals("Sql")
                ? DriverManager.getConnection("jdbc:mysql://localhost:3306/bd_ferries", "dbuser", "<mysql_password>")
                : DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:bd_ferries", "rti", "<oracle_password>");
             Statement st = c.createStatement()) {
            for (String req : reqs) {
                if (req.startsWith("select")) {
                    ResultSet rs = st.executeQuery(req);
                    rows.clear();
                    while (rs.next()) {
                        String row = rs.getString(1);
                        // Columns are joined with single spaces, e.g. traveller row (2, Durand,
                        // Lea) gives "2 Durand Lea".
                        for (int i = 2; i <= rs.getMetaData().getColumnCount(); i++) {
                            row += " " + rs.getString(i);
                        }
                        rows.add(row);
                    }
                } else {
                    st.executeUpdate(req);
                }
            }
        }
        return rows;
    }

    private static void reset(String type, String... inserts) throws Exception {
        // Reservations are deleted before crossings and travellers, since their rows hold crossing
        // and traveller ids; the inserts then run in a second call, and none leaves the tables
        // empty.
        sql(type, "delete from reservations", "delete from traversees", "delete from voyageurs");
        sql(type, inserts);
    }

    /**
     * Reads a private field of the window by name; an unknown name becomes IllegalStateException,
     * and a wrong T only fails where the value is used.
     */
    @SuppressWarnings("unchecked")
    private <T> T get(String field) {
        try {
            Field f = Application_Test_JDBC.class.getDeclaredField(field);
            f.setAccessible(true);
            return (T) f.get(app);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void click(String button) throws Exception {
        // The click runs on the event thread and is awaited, so its listeners have run on return;
        // work they hand to other threads is not awaited, hence the polling in connect.
        SwingUtilities.invokeAndWait(() -> this.<AbstractButton>get(button).doClick());
    }

    private List<String> result() throws Exception {
        List<String> lines = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            // String.valueOf turns a null element into "null" instead of throwing.
            ListModel<?> model = this.<JList<?>>get("listResult").getModel();
            for (int i = 0; i < model.getSize(); i++) {
                lines.add(String.valueOf(model.getElementAt(i)));
            }
        });
        return lines;
    }

    private void connect(String type) throws Exception {
        click(type.equals("Sql") ? "rbSql" : "rbOracle");
        click("buttonConnect");
        // Polls rbConnect up to 400 times 50 ms, about 20 s; on timeout it returns silently and
        // the test's later assertions report the failure.
        for (int i = 0; i < 400 && !this.<JRadioButton>get("rbConnect").isSelected(); i++) {
            Thread.sleep(50);
        }
        // An empty task queued behind pending events returns only after they have run, e.g. list
        // updates posted while connecting.
        SwingUtilities.invokeAndWait(() -> { });
    }

    private List<String> execute(String query) throws Exception {
        // listResult is read only after the click has returned, so it holds what the Execute
        // listener wrote.
        SwingUtilities.invokeAndWait(() -> this.<JTextField>get("tFieldQuery").setText(query));
        click("buttonExecute");
        return result();
    }

    /**
     * Clique sur le bouton puis, dans la boite de dialogue qu'il ouvre, met les valeurs dans les champs et
     * les listes, dans l'ordre (null garde la valeur affichee), et la ferme par OK ou Cancel ; renvoie Result
     */
    private List<String> dialog(String button, boolean ok, String... values) throws Exception {
        // invokeLater is used because, for a modal dialog, doClick does not return until the
        // dialog closes, and waiting on it would block the test thread before it could fill the
        // dialog.
        SwingUtilities.invokeLater(() -> this.<JButton>get(button).doClick());
        JDialog dialog = null;
        // Polls up to 200 times 50 ms, about 10 s; if no dialog shows, dialog stays null and the
        // next line throws NullPointerException.
        for (int i = 0; i < 200 && dialog == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    dialog = (JDialog) w;
                }
            }
        }
        Container pane = dialog.getContentPane();
        // A modal dialog keeps the event thread dispatching, so this task runs while the dialog is
        // open.
        SwingUtilities.invokeAndWait(() -> {
            List<JComponent> inputs = new ArrayList<>();
            List<JButton> buttons = new ArrayList<>();
            find(pane, inputs, buttons);
            // Values match inputs by position in depth-first order, e.g. date, time, ship and two
            // ports fill the five inputs of the crossing dialog; null skips an input, and more
            // values than inputs throws IndexOutOfBoundsException.
            for (int i = 0; i < values.length; i++) {
                // Any input that is not a text field is a combo box, as find collects only those
                // two kinds.
                if (values[i] != null && inputs.get(i) instanceof JTextField) {
                    ((JTextField) inputs.get(i)).setText(values[i]);
                } else if (values[i] != null) {
                    ((JComboBox<?>) inputs.get(i)).setSelectedItem(values[i]);
                }
            }
            // The first button found is taken as OK and the second as Cancel, so this depends on
            // the dialog adding OK first.
            buttons.get(ok ? 0 : 1).doClick();
        });
        // Flushes events posted while the dialog closed, such as result list updates.
        SwingUtilities.invokeAndWait(() -> { });
        return result();
    }

    private static void find(Container container, List<JComponent> inputs, List<JButton> buttons) {
        for (Component c : container.getComponents()) {
            // Text fields and combo boxes are not searched inside, so a combo box's own arrow
            // button is never taken for OK or Cancel.
            if (c instanceof JTextField || c instanceof JComboBox) {
                inputs.add((JComponent) c);
            } else if (c instanceof JButton) {
                buttons.add((JButton) c);
            } else if (c instanceof Container) {
                find((Container) c, inputs, buttons);
            }
        }
    }

    /**
     * Eight values in a fixed order: enabled state for the five fields and two type buttons, then
     * whether rbConnect is selected, e.g. connected gives seven false and one true.
     */
    private List<Object> connectionFields() {
        List<Object> states = new ArrayList<>();
        for (String field : new String[]{"tFieldUser", "tFieldPassword", "tFieldDBName", "tFieldIp", "tFieldPort", "rbOracle", "rbSql", "rbConnect"}) {
            JComponent c = get(field);
            states.add(field.equals("rbConnect") ? ((JRadioButton) c).isSelected() : c.isEnabled());
        }
        return states;
    }

    @Test
    void startOpensTheWindow() {
        assertEquals("DUPONT Jean - Application JDBC", app.getTitle());
        assertTrue(app.isShowing());
    }

    @Test
    void typeButtonsFillTheSettings() throws Exception {
        // Port, user, password, address and database for MySQL, then the same five for Oracle, in
        // the order read below.
        List<String> expected = List.of("3306", "dbuser", "<mysql_password>", "localhost", "bd_ferries",
                "1521", "rti", "<oracle_password>", "localhost", "bd_ferries");
        List<String> settings = new ArrayList<>();
        for (String type : new String[]{"rbSql", "rbOracle"}) {
            click(type);
            settings.addAll(List.of(this.<JTextField>get("tFieldPort").getText(), this.<JTextField>get("tFieldUser").getText(),
                    new String(this.<JPasswordField>get("tFieldPassword").getPassword()),
                    this.<JTextField>get("tFieldIp").getText(), this.<JTextField>get("tFieldDBName").getText()));
        }
        assertEquals(expected, settings);
    }

    @ParameterizedTest
    @ValueSource(strings = {"Sql", "Oracle"})
    void connectListsTheTablesDisconnectClosesTheConnectionAndAFailedConnectShowsWhy(String type) throws Exception {
        reset(type);
        connect(type);
        List<String> tables = new ArrayList<>();
        ListModel<?> model = this.<JList<?>>get("listTables").getModel();
        for (int i = 0; i < model.getSize(); i++) {
            // Names are lowercased so both databases' name cases compare alike.
            tables.add(model.getElementAt(i).toString().toLowerCase());
        }
        assertEquals(List.of("reservations", "traversees", "voyageurs"), tables);
        assertEquals(List.of(false, false, false, false, false, false, false, true), connectionFields());

        // The connection is captured before disconnecting so its closed state can be checked
        // afterwards.
        Connection connection = this.<DataBaseBean>get("DBBean").get_Connection();
        click("buttonDisconnect");
        assertEquals(List.of(true, true, true, true, true, true, true, false), connectionFields());
        assertTrue(connection.isClosed());

        click(type.equals("Sql") ? "rbSql" : "rbOracle");
        // A wrong password must be refused and reported; the result list is polled up to about 20
        // s since it starts empty.
        SwingUtilities.invokeAndWait(() -> this.<JPasswordField>get("tFieldPassword").setText("faux"));
        click("buttonConnect");
        for (int i = 0; i < 400 && result().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertTrue(result().get(0).startsWith("Connexion impossible"));
        assertEquals(List.of(true, true, true, true, true, true, true, false), connectionFields());
    }

    @Test
    void selectListsColumnsThenRowsOrTheDatabaseMessage() throws Exception {
        reset("Sql", "insert into voyageurs values (1, 'Martin', 'Paul')");
        connect("Sql");
        // Every value, header or row, is preceded by a space, e.g. " 1 Martin".
        assertEquals(List.of(" idvoyageur nom", " 1 Martin"), execute("select idvoyageur, nom from voyageurs"));
        // A missing table must yield a message naming it, not a header line.
        assertTrue(execute("select * from absente").get(0).contains("absente"));
    }

    @Test
    void insertIsCommittedOrFails() throws Exception {
        reset("Sql");
        connect("Sql");
        assertEquals(List.of("Result : Inserted"), execute("insert into voyageurs values (2, 'Durand', 'Lea')"));
        // Read through a separate connection, so the row is only visible if the window's insert
        // was committed.
        assertEquals(List.of("2 Durand Lea"), sql("Sql", "select * from voyageurs"));
        // Same id 2 again, so the insert is refused.
        assertEquals(List.of("Result : Insert Failed"), execute("insert into voyageurs values (2, 'Durand', 'Lea')"));
    }

    @Test
    void updateIsCommitted() throws Exception {
        reset("Sql", "insert into voyageurs values (1, 'Martin', 'Paul')");
        connect("Sql");
        assertEquals(List.of("Result : Updated"), execute("update voyageurs set nom = 'Petit' where idvoyageur = 1"));
        assertEquals(List.of("1 Petit Paul"), sql("Sql", "select * from voyageurs"));
    }

    @Test
    void emptyQueryAsksForOne() throws Exception {
        // No connection is needed for the empty query check.
        assertEquals(List.of("Veuillez entrer une requete"), execute(""));
    }

    @Test
    void insertTraverseeTakesTheNextFreeNumberOfItsDate() throws Exception {
        reset("Sql");
        connect("Sql");
        List<String> first = dialog("buttonInsererTraversee", true, "01/01/2019", "12:00", "Neptune", "1", "2");
        // The id is the date as yyyyMMdd, then "-TR" and a two-digit number; a second crossing on
        // 01/01/2019 gets TR02.
        assertEquals("Donnees entrees : Id = 20190101-TR01", first.get(0));
        assertTrue(first.contains("Result : Inserted"));
        assertEquals("Donnees entrees : Id = 20190101-TR02", dialog("buttonInsererTraversee", true, "01/01/2019", "14:00", "Triton", "2", "1").get(0));
        // An empty time shows nothing and inserts nothing, as the final select still finds only
        // two rows.
        assertEquals(List.of(), dialog("buttonInsererTraversee", true, "02/01/2019", "", "Triton", "2", "1"));
        assertEquals(List.of("Cancelled"), dialog("buttonInsererTraversee", false));
        assertEquals(List.of("20190101-TR01 01/01/2019 12:00 Neptune 1 2", "20190101-TR02 01/01/2019 14:00 Triton 2 1"),
                sql("Sql", "select * from traversees order by idtraversee"));
    }

    @Test
    void insertReservationRefusesAnIdAlreadyThere() throws Exception {
        reset("Sql", FERRIES[0], FERRIES[3]);
        connect("Sql");
        // The reservation id is today's date as yyyyMMdd plus "-RES", so a second reservation on
        // the same day gets the same id.
        String id = new SimpleDateFormat("yyyyMMdd").format(new Date()) + "-RES";
        // null keeps the id the dialog displays; "Oui" and "Non" are stored as 1 and 0, giving the
        // row checked next.
        assertTrue(dialog("buttonInsererReservation", true, null, "Oui", "Non", "20190101-TR01", "1").contains("Result : Inserted"));
        assertEquals(List.of(id + " 1 0 20190101-TR01 1"), sql("Sql", "select * from reservations"));
        assertEquals(List.of("Identificateur de reservation existe deja dans la base de donnees"),
                dialog("buttonInsererReservation", true, null, "Non", "Non", "20190115-TR01", "2"));
    }

    @Test
    void voyageursParTraversee() throws Exception {
        reset("Sql", FERRIES);
        connect("Sql");
        // 20190115-TR01 is held by R2 for traveller 1 and R3 for traveller 2.
        assertEquals(List.of("1 Martin Paul", "2 Durand Lea"), dialog("buttonSelectVoyTrav", true, "20190115-TR01"));
        assertEquals(List.of("Cancelled"), dialog("buttonSelectVoyTrav", false));
    }

    @Test
    void voyageursParPeriodeListsEachTravellerOnce() throws Exception {
        reset("Sql", FERRIES);
        connect("Sql");
        // Traveller 1 is on two crossings of January but must be listed once.
        assertEquals(List.of("1 Martin Paul", "2 Durand Lea"), dialog("buttonVoyPer", true, "01/01/2019", "31/01/2019"));
    }

    @ParameterizedTest
    @ValueSource(strings = {"Sql", "Oracle"})
    void voyageursParTraverseePeriode(String type) throws Exception {
        reset(type, FERRIES);
        connect(type);
        // Each crossing in the period gets a heading line, then its travellers; 20190201-TR01 lies
        // outside and is left out.
        assertEquals(List.of("Traversee 20190101-TR01 du 01/01/2019 :", "1 Martin Paul",
                        "Traversee 20190115-TR01 du 15/01/2019 :", "1 Martin Paul", "2 Durand Lea"),
                dialog("buttonVoyTravPer", true, "01/01/2019", "31/01/2019"));
    }
}
