CREATE TABLE traversees (
    idtraversee VARCHAR(20) PRIMARY KEY,
    datedepart VARCHAR(10),
    heuredepart VARCHAR(5),
    navire VARCHAR(50),
    portdepart VARCHAR(50),
    portarrivee VARCHAR(50)
);

CREATE TABLE reservations (
    idreservations VARCHAR(20) PRIMARY KEY,
    paye INTEGER,
    checkin INTEGER,
    traversee VARCHAR(20),
    voyageurtitulaire INTEGER
);

CREATE TABLE voyageurs (
    idvoyageur INTEGER PRIMARY KEY,
    nom VARCHAR(50),
    prenom VARCHAR(50)
);
