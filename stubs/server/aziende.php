[
 {"id": 1, "name": "Trattoria del Porto", "excerpt": "Pesce fresco e cucina isolana sul porto.", "categoria": "ristoranti", "dettagli": "Aperto a pranzo e a cena.", "card": true, "address": "Via Porto 12, Ischia", "lat": 40.7405, "lng": 13.9435,
  "immagini": [{"id": 11, "small": "http://127.0.0.1:8765/immagini/porto.png", "large": "http://127.0.0.1:8765/immagini/porto.png"}, {"id": 12, "small": "http://127.0.0.1:8765/immagini/piazza.png", "large": "http://127.0.0.1:8765/immagini/piazza.png"}]},
 {"id": 2, "name": "Osteria di Forio", "excerpt": "Coniglio all'ischitana e vino locale.", "categoria": "ristoranti", "dettagli": "Chiuso il lunedì.", "card": false, "address": "Corso Matteo Verde 30, Forio", "lat": 40.7369, "lng": 13.8583,
  "immagini": [{"id": 21, "small": "http://127.0.0.1:8765/immagini/forio.png", "large": "http://127.0.0.1:8765/immagini/forio.png"}]},
 {"id": 3, "name": "Pub La Lanterna", "excerpt": "Birre artigianali e musica dal vivo.", "categoria": "pub", "dettagli": "Aperto fino alle 2.", "card": true, "address": "Piazza Marina 4, Casamicciola", "lat": 40.7468, "lng": 13.9085,
  "immagini": []},
 {"id": 4, "name": "Boutique Corallo", "excerpt": "Moda mare e accessori.", "categoria": "boutiques", "dettagli": "", "card": false, "address": "Corso Vittoria Colonna 80, Ischia", "lat": 40.7352, "lng": 13.9487,
  "immagini": [{"id": 41, "small": "http://127.0.0.1:8765/immagini/piazza.png", "large": "http://127.0.0.1:8765/immagini/piazza.png"}]},
 {"id": 5, "name": "Terme della Baia", "excerpt": "Piscine termali e centro benessere.", "categoria": "parchi-termali", "dettagli": "Da aprile a ottobre.", "card": true, "address": "Baia di Citara, Forio", "lat": 40.7240, "lng": 13.8620,
  "immagini": [{"id": 51, "small": "http://127.0.0.1:8765/immagini/terme.png", "large": "http://127.0.0.1:8765/immagini/terme.png"}]},
 {"id": 6, "name": "Sandali di Lacco", "excerpt": "Sandali fatti a mano.", "categoria": "boutiques", "dettagli": "", "card": true, "address": "Piazza Santa Restituta 2, Lacco Ameno", "lat": 40.7535, "lng": 13.8887,
  "immagini": []}
]
