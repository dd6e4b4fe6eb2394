/*
 * Desktop Swing client for testing JDBC against either an Oracle or a MySQL database that holds
 * ferry crossings ("traversees"), bookings ("reservations") and travellers ("voyageurs"). The
 * constructor builds the form through the layout method, then wires one listener per button:
 * connect and disconnect manage a single shared database bean, Execute runs a typed SELECT, INSERT
 * or UPDATE, and the other buttons open small dialogs that build a query from the user's input.
 * Every handler writes its output lines into a Vector and then replaces the contents of the result
 * list with it. Dialogs only collect text; the two private helpers run the traveller lookup and
 * the date-range filter that the per-period buttons share. Nothing but the connect step leaves the
 * event thread.
 */
package DataBase.Application;

import DataBase.Exception.ErrorQuery;
import DataBase.Utilities.DataBaseBean;
import DataBase.Utilities.MySqlBean;
import DataBase.Utilities.OracleBean;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.Vector;
import java.util.concurrent.ExecutionException;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;

/**
 * Application de test JDBC
 */
public class Application_Test_JDBC extends JFrame {
    /**
     * Root panel built by the layout method and set as the content pane; it is null until that
     * method has run.
     */
    private JPanel rootPanel;
    private JTextField tFieldUser;
    private JTextField tFieldDBName;
    private JTextField tFieldIp;
    private JTextField tFieldPort;
    private JLabel UserField;
    private JLabel PwdField;
    private JLabel DBField;
    private JLabel IpField;
    private JLabel PortField;
    private JButton buttonConnect;
    private JButton buttonDisconnect;
    private JRadioButton rbOracle;
    private JRadioButton rbSql;
    private JLabel TypeField;
    /**
     * Status indicator only: it is disabled in the constructor and selected or cleared by the
     * connect and disconnect handlers, never by the user.
     */
    private JRadioButton rbConnect;
    private JList listTables;
    private JTextField tFieldQuery;
    private JList listResult;
    private JButton buttonExecute;
    private JRadioButton rButtonSelect;
    private JRadioButton rButtonInsert;
    private JRadioButton rBUpdate;
    private JPasswordField tFieldPassword;
    private JButton buttonInsererTraversee;
    private JButton buttonInsererReservation;
    private JButton buttonSelectVoyTrav;
    private JButton buttonVoyPer;
    private JButton buttonVoyTravPer;
    /**
     * Declared but never placed or filled by the layout method, so it stays null.
     */
    private JTable table;
    /**
     * Makes the Oracle and Sql choices mutually exclusive; with neither selected the connect
     * worker keeps whatever bean was there before.
     */
    private ButtonGroup BgroupSqlOrcl;
    /**
     * Groups the three query-type radio buttons so at most one is selected; Execute reads the
     * query text itself, not these buttons.
     */
    private ButtonGroup BgroupSelect;
    /**
     * Table names returned by the bean; written by the connect worker's background step and read
     * by its done step on the event thread.
     */
    private ArrayList<String> LTables;
    /**
     * The one connection holder shared by every handler and helper; replaced on each connect, and
     * still referenced after disconnect because that handler only closes it.
     */
    private DataBaseBean DBBean;


    /**
     * Constructeur de l'application
     */
    public Application_Test_JDBC() {
        super("DUPONT Jean - Application JDBC");
        try {
            // The layout method must run first: every component field is null until it assigns
            // them, and the lines below dereference them. If it or the look-and-feel call throws,
            // the stack trace is printed and construction carries on.
            $$$setupUI$$$();
            //Affiche la bonne apparence (selon l'OS)
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            // Re-applies the look-and-feel to components that were created before it was set.
            SwingUtilities.updateComponentTreeUI(rootPanel);
        } catch (Exception e) {
            e.printStackTrace();
        }

        BgroupSqlOrcl = new ButtonGroup();
        BgroupSqlOrcl.add(rbOracle);
        BgroupSqlOrcl.add(rbSql);
        // The indicator starts cleared and disabled so the user cannot toggle it.
        rbConnect.setSelected(false);
        rbConnect.setEnabled(false);

        BgroupSelect = new ButtonGroup();
        BgroupSelect.add(rButtonInsert);
        BgroupSelect.add(rButtonSelect);
        BgroupSelect.add(rBUpdate);
        tFieldQuery.setEnabled(true);

        // Puts the designed panel in the frame, maximised, and ends the program when the window
        // closes.
        setContentPane(rootPanel);
        setExtendedState(JFrame.MAXIMIZED_BOTH);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        //Set les bon parametres pour SQL
        rbSql.addActionListener(e -> {
            tFieldPort.setText("3306");
            tFieldUser.setText("dbuser");
            tFieldPassword.setText("<mysql_password>");
            tFieldIp.setText("localhost");
            tFieldDBName.setText("bd_ferries");
        });

        //Set les bon parametres pour Oracle
        rbOracle.addActionListener(e -> {
            tFieldPort.setText("1521");
            tFieldUser.setText("rti");
            tFieldPassword.setText("<oracle_password>");
            tFieldIp.setText("localhost");
            tFieldDBName.setText("bd_ferries");
        });

        //Boutton de connexion a la base de donnees
        buttonConnect.addActionListener(e -> {
            // The connection is opened in a SwingWorker so the window stays responsive while the
            // driver connects; a new worker is built for each click because a SwingWorker runs
            // only once.
            SwingWorker ConnectionThread = new SwingWorker() {
                //Connection a la DB dans un thread
                @Override
                protected Object doInBackground() throws Exception {
                    // The bean type follows the selected radio button; if neither is selected no
                    // new bean is made and the previous one (or null) is used.
                    if (rbOracle.isSelected()) {
                        DBBean = new OracleBean();
                    } else if (rbSql.isSelected()) {
                        DBBean = new MySqlBean();
                    }
                    DBBean.set_ip(tFieldIp.getText());
                    DBBean.set_user(tFieldUser.getText());
                    DBBean.set_password(new String(tFieldPassword.getPassword()));
                    // A port that is not a whole number throws NumberFormatException here; like
                    // any other failure in this method it is captured by the worker and resurfaces
                    // in get().
                    DBBean.set_port(Integer.parseInt(tFieldPort.getText()));
                    DBBean.set_database(tFieldDBName.getText());

                    // Connect must come before getTables, which reads from the open connection;
                    // the names are stored in the field for done() to use.
                    DBBean.ConnectDB();
                    LTables = DBBean.getTables();
                    return null;
                }

                //De retour dans le thread de l'interface : on l'adapte si la connexion a reussi
                @Override
                protected void done() {
                    // done() runs on the event thread once doInBackground has finished, so it can
                    // update the components.
                    try {
                        get();//Renvoie l'erreur de la connexion s'il y en a eu une
                        // Only reached when get() did not throw, so LTables holds the result of
                        // this connection.
                        listTables.setListData(LTables.toArray());

                        // Locks the connection fields and the database choice while connected; the
                        // disconnect handler unlocks them in the same set.
                        tFieldUser.setEnabled(false);
                        tFieldPassword.setEnabled(false);
                        tFieldDBName.setEnabled(false);
                        tFieldIp.setEnabled(false);
                        tFieldPort.setEnabled(false);
                        rbOracle.setEnabled(false);
                        rbSql.setEnabled(false);
                        rbConnect.setSelected(true);
                    } catch (InterruptedException | ExecutionException e1) {//En cas d'erreur de connexion on affiche le message
                        Vector<String> Vec = new Vector<String>();
                        Vec.add("Connexion impossible : " + e1.getMessage());
                        listResult.setListData(Vec);
                        e1.printStackTrace();
                    }
                }
            };
            // Launch the connection
            ConnectionThread.execute();
        });

        //Disconnect
        buttonDisconnect.addActionListener(e -> {
            // Restores the form to its pre-connection state whether or not a connection was ever
            // opened.
            tFieldUser.setEnabled(true);
            tFieldPassword.setEnabled(true);
            tFieldDBName.setEnabled(true);
            tFieldIp.setEnabled(true);
            tFieldPort.setEnabled(true);
            rbOracle.setEnabled(true);
            rbSql.setEnabled(true);
            rbConnect.setSelected(false);
            // Close is called only when a bean exists and reports a connection, so clicking
            // Disconnect before any connect does nothing beyond resetting the form.
            if (DBBean != null && DBBean.get_Connection() != null) {//Rien a fermer si aucune connexion n'est ouverte
                DBBean.Close();
            }
        });

        //Simple buttonExecute
        buttonExecute.addActionListener(e -> {
            // Built fresh on each click and shown at the end, so the list always reflects only
            // this click.
            Vector<String> Vec = new Vector<String>();//Vector contenant les differents resultats d'une requete
            String req = tFieldQuery.getText();
            // An empty query only shows the prompt line at the bottom.
            if (!Objects.equals(req, "")) {//On execute seulement si la requete n'est pas vide
                // The statement kind comes from its first six characters, compared ignoring case;
                // e.g. "Select * from ports" gives "Select" and runs as a query, while "sel"
                // (shorter than six) is compared whole and matches nothing. Text with a leading
                // space or any other kind such as DELETE matches no branch, so no statement runs
                // and the result list is cleared.
                String typeReq = req.length() >= 6 ? req.substring(0, 6) : req;//On garde les 6 premiers caracteres pour savoir quel genre de requete on execute
                if (typeReq.equalsIgnoreCase("select")) {
                    try {
                        ResultSet rs = DBBean.SelectQuery(tFieldQuery.getText());
                        ResultSetMetaData rsmd = rs.getMetaData();
                        int columnCount = rsmd.getColumnCount();
                        Vector<String> columnsNames = new Vector<String>();
                        String totalNames = "";
                        // JDBC column indexes start at 1, hence the 1..columnCount loop; the first
                        // output line is the header, each name preceded by a space, e.g. columns
                        // idvoyageur and nom give " idvoyageur nom".
                        for (int i = 1; i <= columnCount; i++) {
                            columnsNames.add(rsmd.getColumnName(i));
                            totalNames = totalNames + " " + rsmd.getColumnName(i);
                        }
                        Vec.add(totalNames);

                        // Each row becomes one line of its column values in header order, each
                        // value read by column name and preceded by a space.
                        while (rs.next()) {
                            String val = "";
                            for (String elem : columnsNames) {
                                val = val + " " + rs.getString(elem);
                            }
                            Vec.add(val);
                        }
                    } catch (SQLException e1) {//En cas d'erreur SQL on affiche le message
                        Vec.add(e1.getMessage());
                        e1.printStackTrace();
                    }
                } else if (typeReq.equalsIgnoreCase("insert")) {
                    try {
                        // The success line is added before the commit; ErrorQuery reports a failed
                        // insert, while an SQLException leads to a rollback without adding a line
                        // of its own.
                        DBBean.Insert(tFieldQuery.getText());
                        Vec.add("Result : Inserted");
                        DBBean.DBCommit();
                    } catch (ErrorQuery errorQuery) {
                        errorQuery.printStackTrace();
                        Vec.add("Result : Insert Failed");
                    } catch (SQLException throwables) {
                        throwables.printStackTrace();
                        try {
                            // A failure of the rollback itself is only printed, so the click still
                            // ends with the list update below.
                            DBBean.DBRollback();
                        } catch (SQLException throwables2) {
                            throwables2.printStackTrace();
                        }
                    }
                } else if (typeReq.equalsIgnoreCase("update")) {
                    try {
                        // Same flow as the insert branch: success line, then commit; ErrorQuery
                        // shows the failure line, SQLException triggers a rollback.
                        DBBean.Update(tFieldQuery.getText());
                        Vec.add("Result : Updated");
                        DBBean.DBCommit();
                    } catch (ErrorQuery errorQuery) {
                        errorQuery.printStackTrace();
                        Vec.add("Result : Update Failed");
                    } catch (SQLException throwables) {
                        throwables.printStackTrace();
                        try {
                            DBBean.DBRollback();
                        } catch (SQLException throwables1) {
                            throwables1.printStackTrace();
                        }
                    }
                }
            } else {
                Vec.add("Veuillez entrer une requete");
            }
            // Replaces the list content with the lines gathered above, empty or not.
            listResult.setListData(Vec);
        });
        // Sizes the frame to its components and shows it; the listeners registered below are
        // attached to the same components and serve later clicks.
        pack();
        setVisible(true);

        /**
         * Ce bouton permet d'inserer une traversee dans la base de donnees
         * Demande les informations a l'utilisateur par des JTextField
         */
        buttonInsererTraversee.addActionListener(e -> {
            // Lines shown in the result list once the dialog is handled; it stays empty when a
            // field is left blank.
            Vector<String> Vec = new Vector<String>();//Vector contenant les differents resultats d'une requete

            final JTextField datedT = new JTextField();
            final JTextField heuredT = new JTextField();
            final JTextField navireT = new JTextField();
            final JTextField portdepT = new JTextField();
            final JTextField portdesT = new JTextField();

            // A single-column grid stacks each label above its field in the dialog.
            JPanel panel = new JPanel(new GridLayout(0, 1));
            panel.add(new JLabel("Date depart (format 01/01/2019) :"));
            panel.add(datedT);
            panel.add(new JLabel("Heure depart (format 12:00) :"));
            panel.add(heuredT);
            panel.add(new JLabel("Navire utilisé :"));
            panel.add(navireT);
            panel.add(new JLabel("Numéro port de départ :"));
            panel.add(portdepT);
            panel.add(new JLabel("Numéro port arrivée :"));
            panel.add(portdesT);

            // Modal dialog: the code waits here until OK or Cancel; closing the window returns a
            // value other than OK and is treated like Cancel.
            int result = JOptionPane.showConfirmDialog(null, panel,
                    "Ajouter une traversée", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
            if (result == JOptionPane.OK_OPTION) {
                System.out.println(datedT.getText() + " " + heuredT.getText());

                // Every field must be non-empty; otherwise nothing is queried or inserted and the
                // list is cleared.
                if (!datedT.getText().equals("") && !heuredT.getText().equals("") && !navireT.getText().equals("") && !portdepT.getText().equals("") && !portdesT.getText().equals("")) {
                    //Si les donnees sont a peu pres valides (on ne sait pas si les informations sont coherentes)

                    Vector<String> vecIdT = new Vector<String>();
                    try {
                        // All existing crossing ids are loaded once so each candidate id can be
                        // checked without another query.
                        String reqTabIdT = "select idtraversee from traversees";
                        ResultSet rs = DBBean.SelectQuery(reqTabIdT);

                        while (rs.next()) {
                            vecIdT.add(rs.getString("idtraversee"));
                        }

                        // Rearranges a dd/MM/yyyy date into yyyyMMdd: "01/01/2019" gives year
                        // "2019", month "01", day "01" and the prefix "20190101-TR". A date
                        // shorter than ten characters throws StringIndexOutOfBoundsException,
                        // caught below.
                        String annee = datedT.getText().substring(6, 10);
                        String mois = datedT.getText().substring(3, 5);
                        String jour = datedT.getText().substring(0, 2);
                        String idT = annee + mois + jour + "-TR";

                        // okNouvIdT becomes 1 once a free id is found; numPourId is the suffix
                        // being tried, starting at 1.
                        int okNouvIdT = 0;
                        int numPourId = 0;
                        do {
                            int trouve = 0;
                            numPourId++;
                            // Two-digit suffix: with 20190101-TR01 and 20190101-TR02 already
                            // stored, the loop tries 01, 02 and settles on 20190101-TR03. From 100
                            // on, %02d yields three digits.
                            String numPourIdString = String.format("%02d", numPourId);
                            String idTTemp = idT + numPourIdString;
                            System.out.println("String cherche = " + idTTemp);

                            // Linear search that stops at the first match; trouve set to 1 means
                            // the candidate is taken.
                            for (int i = 0; i < vecIdT.size() && trouve == 0; i++) {
                                if (idTTemp.equals(vecIdT.get(i))) {
                                    trouve = 1;
                                }
                            }

                            if (trouve == 1) {
                                okNouvIdT = 0;
                            } else {
                                // The flag is set before the insert, so the loop ends after this
                                // single attempt whether or not the insert succeeds.
                                okNouvIdT = 1;
                                // idT now holds the full chosen id, which is what the lines after
                                // the loop display.
                                idT = idTTemp;
                                // Values are given without column names, so their order must match
                                // the column order of the traversees table: id, date, time, ship,
                                // departure port, arrival port.
                                String req = "insert into traversees values ('" + idT + "', '" + datedT.getText() + "', '" + heuredT.getText() + "', '" + navireT.getText() + "', '" + portdepT.getText() + "', '" + portdesT.getText() + "')";
                                System.out.println(req);

                                Vec.add("Donnees entrees : Id = " + idT);
                                Vec.add("Date = " + datedT.getText());
                                Vec.add("Heure = " + heuredT.getText());
                                Vec.add("Navire = " + navireT.getText());
                                Vec.add("Port depart = " + portdepT.getText());
                                Vec.add("Port arrivee = " + portdesT.getText());
                                Vec.add("Requete SQL : " + req);

                                // Same commit/rollback handling as the Execute insert branch.
                                try {
                                    DBBean.Insert(req);
                                    Vec.add("Result : Inserted");
                                    DBBean.DBCommit();
                                } catch (ErrorQuery errorQuery) {
                                    errorQuery.printStackTrace();
                                    Vec.add("Result : Insert Failed");
                                } catch (SQLException throwables) {
                                    throwables.printStackTrace();
                                    try {
                                        DBBean.DBRollback();
                                    } catch (SQLException throwables2) {
                                        throwables2.printStackTrace();
                                    }
                                }
                            }
                        } while (okNouvIdT == 0);

                        // Shown even when the insert failed, since the free id was found before
                        // trying it.
                        Vec.add("Id Disponible Trouve = ");
                        Vec.add(idT);
                    } catch (SQLException | StringIndexOutOfBoundsException e1) {//En cas d'erreur SQL ou de date trop courte on affiche le message
                        Vec.add(e1.getMessage());
                        e1.printStackTrace();
                    }
                }
            } else {
                // Cancel adds a single "Cancelled" line to the result list.
                System.out.println("Cancelled");
                Vec.add("Cancelled");
            }
            listResult.setListData(Vec);
        });

        /**
         * Ce bouton permet d'inserer une reservation dans la base de donnees
         * Demande les informations a l'utilisateur par des JTextField et des JComboBox
         */
        buttonInsererReservation.addActionListener(e -> {
            // Lines shown in the result list; stays empty when a field is left blank.
            Vector<String> Vec = new Vector<String>();//Vector contenant les differents resultats d'une requete

            final JTextField idR = new JTextField();
            // Each combo box holds Oui then Non; adding the first item selects it, so the
            // selection is never empty and the blank checks below always pass for them.
            final JComboBox<String> payeRcb = new JComboBox<>();
            payeRcb.addItem("Oui");
            payeRcb.addItem("Non");
            final JComboBox<String> checkinRcb = new JComboBox<>();
            checkinRcb.addItem("Oui");
            checkinRcb.addItem("Non");
            final JTextField travR = new JTextField();
            final JTextField voyR = new JTextField();

            JPanel panel = new JPanel(new GridLayout(0, 1));
            panel.add(new JLabel("Id reservation (format 20191019-RES19) :"));
            panel.add(idR);
            panel.add(new JLabel("Reservation deja payee ?"));
            panel.add(payeRcb);
            panel.add(new JLabel("Checkin deja effectue ?"));
            panel.add(checkinRcb);
            panel.add(new JLabel("Code traversee (format 20191019-TR19) :"));
            panel.add(travR);
            panel.add(new JLabel("Numero voyageur titulaire :"));
            panel.add(voyR);

            // Today's date, formatted dd/MM/yyyy and rearranged like the crossing id, pre-fills
            // the id with a prefix such as "20191019-RES"; the user is expected to complete it.
            String dateR = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
            String annee = dateR.substring(6, 10);
            String mois = dateR.substring(3, 5);
            String jour = dateR.substring(0, 2);
            String idRes = annee + mois + jour + "-RES";
            idR.setText(idRes);

            // Modal dialog; the code waits here and any answer other than OK counts as a cancel.
            int result = JOptionPane.showConfirmDialog(null, panel,
                    "Ajouter une traversée", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);

            if (result == JOptionPane.OK_OPTION) {
                System.out.println(idR.getText() + " " + payeRcb.getSelectedItem());

                // Every text field must be non-empty, else nothing happens and the list is
                // cleared.
                if (!idR.getText().equals("") && !payeRcb.getSelectedItem().equals("") && !checkinRcb.getSelectedItem().equals("") && !travR.getText().equals("") && !voyR.getText().equals("")) {
                    //Si les donnees sont a peu pres valides (on ne sait pas si les informations sont coherentes => On va voir si l'idresultat est unique avec requete)
                    Vector<String> vecIdR = new Vector<String>();
                    try {
                        // All reservation ids are loaded to check that the typed id is not already
                        // used.
                        String reqTabIdR = "select idreservations from reservations";
                        ResultSet rs = DBBean.SelectQuery(reqTabIdR);
                        while (rs.next()) {
                            vecIdR.add(rs.getString("idreservations"));
                        }
                        // The id is re-read from the field because the user may have edited the
                        // pre-filled prefix.
                        idRes = idR.getText();

                        int trouve = 0;
                        // Exact, case-sensitive comparison against each stored id; the first match
                        // stops the scan.
                        for (int i = 0; i < vecIdR.size() && trouve == 0; i++) {
                            if (idRes.equals(vecIdR.get(i))) {
                                trouve = 1;
                            }
                        }

                        if (trouve == 0) {
                            int paye;
                            // Oui maps to 1 and Non to 0, the numeric values written to the table.
                            if (payeRcb.getSelectedItem().equals("Oui")) {
                                paye = 1;
                            } else {
                                paye = 0;
                            }

                            int checkin;
                            if (checkinRcb.getSelectedItem().equals("Oui")) {
                                checkin = 1;
                            } else {
                                checkin = 0;
                            }

                            // The traveller number is parsed while building the query; text that
                            // is not a whole number throws NumberFormatException before any line
                            // is added, and the catch below shows its message. Values are
                            // positional: id, paid, check-in, crossing code, holder.
                            String req = "insert into reservations values ('" + idRes + "', " + paye + ", " + checkin + ", '" + travR.getText() + "', " + Integer.parseInt(voyR.getText()) + ")";
                            System.out.println(req);

                            Vec.add("Donnees entrees : Id = " + idRes);
                            Vec.add("Paye = " + payeRcb.getSelectedItem());
                            Vec.add("CheckIn = " + checkinRcb.getSelectedItem());
                            Vec.add("Traversee concernee = " + travR.getText());
                            Vec.add("Voyageur titulaire = " + voyR.getText());
                            Vec.add("Requete SQL : " + req);

                            // Same commit/rollback handling as the other inserts.
                            try {
                                DBBean.Insert(req);
                                Vec.add("Result : Inserted");
                                DBBean.DBCommit();
                            } catch (ErrorQuery errorQuery) {
                                errorQuery.printStackTrace();
                                Vec.add("Result : Insert Failed");
                            } catch (SQLException throwables) {
                                throwables.printStackTrace();
                                try {
                                    DBBean.DBRollback();
                                } catch (SQLException throwables2) {
                                    throwables2.printStackTrace();
                                }
                            }
                        } else {
                            // A duplicate id ends the action with this message and no insert.
                            Vec.add("Identificateur de reservation existe deja dans la base de donnees");
                        }
                    } catch (SQLException | NumberFormatException e1) {//En cas d'erreur SQL ou de numero de voyageur invalide on affiche le message
                        Vec.add(e1.getMessage());
                        e1.printStackTrace();
                    }
                }
            } else {
                System.out.println("Cancelled");
                Vec.add("Cancelled");
            }
            listResult.setListData(Vec);
        });

        // Asks for one crossing id and lists its travellers through the shared helper; an empty id
        // clears the list and a SQL error shows its message.
        buttonSelectVoyTrav.addActionListener(e -> {
            Vector<String> Vec = new Vector<String>();//Vector contenant les differents resultats d'une requete
            final JTextField idTravRech = new JTextField();
            JPanel panel = new JPanel(new GridLayout(0, 1));
            panel.add(new JLabel("Id traversee (format 20191019-TR19) :"));
            panel.add(idTravRech);
            int result = JOptionPane.showConfirmDialog(null, panel,
                    "Recherche Voyageurs par Traversee", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
            if (result == JOptionPane.OK_OPTION) {
                System.out.println(idTravRech.getText());

                if (!idTravRech.getText().equals("")) {
                    try {
                        Vec.addAll(voyageursParTraversee(idTravRech.getText()));
                    } catch (SQLException e1) {//En cas d'erreur SQL on affiche le message
                        Vec.add(e1.getMessage());
                        e1.printStackTrace();
                    }
                }
            } else {
                System.out.println("Cancelled");
                Vec.add("Cancelled");
            }
            listResult.setListData(Vec);
        });

        //Voyageurs ayant une reservation sur une traversee de la periode, chacun une seule fois
        buttonVoyPer.addActionListener(e -> {
            Vector<String> Vec = new Vector<String>();//Vector contenant les differents resultats d'une requete
            try {
                // Crossings come back ordered by id and travellers by id within each, so the first
                // appearance of each traveller fixes their place in the list.
                for (String[] traversee : traverseesParPeriode("Recherche Voyageurs par Periode", Vec)) {
                    for (String voyageur : voyageursParTraversee(traversee[0])) {
                        // Duplicates are found by comparing whole lines ("id nom prenom"), not ids
                        // alone.
                        if (!Vec.contains(voyageur)) {
                            Vec.add(voyageur);
                        }
                    }
                }
            } catch (SQLException | ParseException e1) {//En cas d'erreur on affiche le message
                Vec.add(e1.getMessage());
                e1.printStackTrace();
            }
            listResult.setListData(Vec);
        });

        //Chaque traversee de la periode, suivie de ses voyageurs
        buttonVoyTravPer.addActionListener(e -> {
            Vector<String> Vec = new Vector<String>();//Vector contenant les differents resultats d'une requete
            try {
                for (String[] traversee : traverseesParPeriode("Recherche Voyageurs par Traversee/Periode", Vec)) {
                    // traversee[0] is the crossing id and traversee[1] its stored departure date,
                    // as built by the period helper.
                    Vec.add("Traversee " + traversee[0] + " du " + traversee[1] + " :");
                    Vec.addAll(voyageursParTraversee(traversee[0]));
                }
            } catch (SQLException | ParseException e1) {//En cas d'erreur on affiche le message
                Vec.add(e1.getMessage());
                e1.printStackTrace();
            }
            listResult.setListData(Vec);
        });
    }

    /**
     * Renvoie les voyageurs (id, nom, prenom) ayant une reservation sur la traversee, un par ligne
     */
    private Vector<String> voyageursParTraversee(String idTraversee) throws SQLException {
        // Returns one line per traveller holding a reservation on the given crossing, formatted
        // "id nom prenom", ordered by traveller id; empty when there is none.
        Vector<String> voyageurs = new Vector<String>();
        // The join links each reservation's holder to the traveller row; distinct removes repeats
        // when one traveller holds several reservations on the same crossing.
        String req = "select distinct v.idvoyageur, v.nom, v.prenom from voyageurs v, reservations r where r.voyageurtitulaire = v.idvoyageur and r.traversee = ? order by v.idvoyageur";
        // The crossing id is bound to the ? parameter rather than placed in the text;
        // try-with-resources closes the statement on exit, which per JDBC also closes its
        // ResultSet. It uses the bean's current connection, so a bean must be connected.
        try (PreparedStatement pStmt = DBBean.get_Connection().prepareStatement(req)) {
            pStmt.setString(1, idTraversee);
            ResultSet rs = pStmt.executeQuery();
            while (rs.next()) {
                voyageurs.add(rs.getString("idvoyageur") + " " + rs.getString("nom") + " " + rs.getString("prenom"));
            }
        }
        return voyageurs;
    }

    /**
     * Demande une periode a l'utilisateur et renvoie les traversees (id, date) datees dans cette periode, bornes comprises
     * Les dates sont gardees en texte (format 01/01/2019) : on les compare donc en Java
     * Ajoute "Cancelled" a Vec si l'utilisateur annule ; rien n'est cherche si un champ est vide
     */
    private Vector<String[]> traverseesParPeriode(String titre, Vector<String> Vec) throws SQLException, ParseException {
        // Returns {id, date} pairs in id order; empty when the user cancels, leaves a field blank,
        // or no crossing falls in the range.
        Vector<String[]> traversees = new Vector<String[]>();
        final JTextField debutT = new JTextField();
        final JTextField finT = new JTextField();
        JPanel panel = new JPanel(new GridLayout(0, 1));
        panel.add(new JLabel("Date debut (format 01/01/2019) :"));
        panel.add(debutT);
        panel.add(new JLabel("Date fin (format 01/01/2019) :"));
        panel.add(finT);
        int result = JOptionPane.showConfirmDialog(null, panel,
                titre, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        // Only the cancel path writes to the caller's Vec; the blank-field path returns silently
        // with an empty result.
        if (result == JOptionPane.OK_OPTION) {
            System.out.println(debutT.getText() + " " + finT.getText());

            if (!debutT.getText().equals("") && !finT.getText().equals("")) {
                // SimpleDateFormat is lenient by default: "32/01/2019" becomes 01/02/2019, and
                // text after a valid date such as a time is ignored. Text that does not start with
                // a date throws ParseException to the caller.
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                Date debut = format.parse(debutT.getText());
                Date fin = format.parse(finT.getText());
                // Stored departure dates are text, so every crossing is read and filtered here
                // rather than by a date condition in SQL.
                ResultSet rs = DBBean.SelectQuery("select idtraversee, datedepart from traversees order by idtraversee");
                while (rs.next()) {
                    // A stored date that cannot be parsed aborts the whole search with
                    // ParseException, discarding crossings already collected.
                    Date date = format.parse(rs.getString("datedepart"));
                    // Bounds are inclusive: parsed dates fall at midnight, so with a range
                    // 01/01/2019 to 31/01/2019 a crossing dated 31/01/2019 is neither before nor
                    // after and is kept. A start later than the end matches nothing.
                    if (!date.before(debut) && !date.after(fin)) {
                        traversees.add(new String[]{rs.getString("idtraversee"), rs.getString("datedepart")});
                    }
                }
            }
        } else {
            System.out.println("Cancelled");
            Vec.add("Cancelled");
        }
        return traversees;
    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        // Builds the window on a GridLayoutManager of 17 rows and 4 columns with 20-pixel margins.
        // In each GridConstraints the first four numbers are row, column, row span and column
        // span: labels sit in column 0, connection fields span columns 1-2, and the status button
        // and connect buttons use column 3.
        JPanel panel1 = new JPanel();
        rootPanel = panel1;
        panel1.setLayout(new GridLayoutManager(17, 4, new Insets(20, 20, 20, 20), -1, -1, false, false));
        panel1.setEnabled(true);
        panel1.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        final JLabel label1 = new JLabel();
        UserField = label1;
        label1.setText("User :");
        // Rows 0 to 5 hold, in order, the database type, user, password, database name, IP and
        // port; labels and fields are added out of row order but placed by their constraints.
        panel1.add(label1, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        tFieldDBName = new JTextField();
        // A preferred width of 150 with -1 for the height leaves the height to the layout.
        panel1.add(tFieldDBName, new GridConstraints(3, 1, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        final JLabel label2 = new JLabel();
        DBField = label2;
        label2.setText("DataBase Name :");
        panel1.add(label2, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        tFieldIp = new JTextField();
        panel1.add(tFieldIp, new GridConstraints(4, 1, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        tFieldPort = new JTextField();
        panel1.add(tFieldPort, new GridConstraints(5, 1, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        final JLabel label3 = new JLabel();
        IpField = label3;
        label3.setText("IP :");
        panel1.add(label3, new GridConstraints(4, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel label4 = new JLabel();
        PortField = label4;
        label4.setText("Port :");
        panel1.add(label4, new GridConstraints(5, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel label5 = new JLabel();
        PwdField = label5;
        label5.setText("Password :");
        panel1.add(label5, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel label6 = new JLabel();
        TypeField = label6;
        label6.setText("DataBase Type :");
        panel1.add(label6, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JRadioButton radioButton1 = new JRadioButton();
        rbConnect = radioButton1;
        radioButton1.setText("CONNECTED");
        panel1.add(radioButton1, new GridConstraints(0, 3, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        tFieldQuery = new JTextField();
        // The query field spans columns 1 to 3 on row 9, with Execute below it on row 10.
        panel1.add(tFieldQuery, new GridConstraints(9, 1, 1, 3, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        tFieldUser = new JTextField();
        panel1.add(tFieldUser, new GridConstraints(1, 1, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        final JRadioButton radioButton2 = new JRadioButton();
        rbOracle = radioButton2;
        radioButton2.setText("Oracle");
        panel1.add(radioButton2, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        tFieldPassword = new JPasswordField();
        panel1.add(tFieldPassword, new GridConstraints(2, 1, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        final JLabel label7 = new JLabel();
        label7.setText("Query :");
        panel1.add(label7, new GridConstraints(9, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(38, 53), null));
        final JScrollPane scrollPane1 = new JScrollPane();
        // The table-name list sits in a scroll pane on row 6, growing in both directions as the
        // window grows.
        panel1.add(scrollPane1, new GridConstraints(6, 1, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        final JList list1 = new JList();
        listTables = list1;
        scrollPane1.setViewportView(list1);
        final JRadioButton radioButton3 = new JRadioButton();
        rbSql = radioButton3;
        radioButton3.setText("Sql");
        panel1.add(radioButton3, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JButton button1 = new JButton();
        buttonConnect = button1;
        button1.setText("Connect");
        panel1.add(button1, new GridConstraints(1, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JButton button2 = new JButton();
        buttonDisconnect = button2;
        button2.setText("Disconnect");
        panel1.add(button2, new GridConstraints(2, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JButton button3 = new JButton();
        buttonExecute = button3;
        button3.setBackground(new Color(-3878954));
        button3.setText("Execute");
        panel1.add(button3, new GridConstraints(10, 1, 1, 3, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JScrollPane scrollPane2 = new JScrollPane();
        // The result list spans rows 12 to 16 over columns 1-2, so the five action buttons in
        // column 3 line up beside it.
        panel1.add(scrollPane2, new GridConstraints(12, 1, 5, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        final JList list2 = new JList();
        listResult = list2;
        scrollPane2.setViewportView(list2);
        final Spacer spacer1 = new Spacer();
        // The spacers on rows 7, 8 and 11 only take up vertical space between the table list, the
        // query area and the results.
        panel1.add(spacer1, new GridConstraints(8, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, 1, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        final Spacer spacer2 = new Spacer();
        panel1.add(spacer2, new GridConstraints(7, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, 1, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        final Spacer spacer3 = new Spacer();
        panel1.add(spacer3, new GridConstraints(11, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, 1, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        final JLabel label8 = new JLabel();
        label8.setText("Table names :");
        panel1.add(label8, new GridConstraints(6, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JButton button4 = new JButton();
        buttonInsererTraversee = button4;
        button4.setText("Inserer Traversee");
        panel1.add(button4, new GridConstraints(12, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JButton button5 = new JButton();
        buttonInsererReservation = button5;
        button5.setLabel("Inserer Reservation");
        button5.setText("Inserer Reservation");
        panel1.add(button5, new GridConstraints(13, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JButton button6 = new JButton();
        buttonSelectVoyTrav = button6;
        button6.setLabel("Voyageurs Par Traversee");
        button6.setText("Voyageurs Par Traversee");
        panel1.add(button6, new GridConstraints(14, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JButton button7 = new JButton();
        buttonVoyPer = button7;
        button7.setText("Voyageurs Par Periode");
        panel1.add(button7, new GridConstraints(15, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JButton button8 = new JButton();
        buttonVoyTravPer = button8;
        button8.setText("Voyageurs Par Traversee/Periode");
        panel1.add(button8, new GridConstraints(16, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel label9 = new JLabel();
        label9.setText("Result :");
        panel1.add(label9, new GridConstraints(12, 0, 2, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        // Returns the panel built by the layout method, or null if that method has not run yet.
        return rootPanel;
    }
}
