[
 {"id": 101, "nome": "Ischia Jazz", "categoria": "Musica", "descrizione": "Tre sere di jazz al Castello.", "indirizzo": "Castello Aragonese, Ischia", "lat": 40.7310, "lng": 13.9650, "inizio": "20270903", "fine": "20270905",
  "immagini": [{"id": 111, "small": "http://127.0.0.1:8765/immagini/festa.png", "large": "http://127.0.0.1:8765/immagini/festa.png"}]},
 {"id": 102, "nome": "Festival del Cinema", "categoria": "Cinema", "descrizione": "Proiezioni all'aperto.", "indirizzo": "Piazzale Aragonese, Ischia", "lat": 40.7315, "lng": 13.9620, "inizio": "20270628", "fine": "20270704",
  "immagini": []},
 {"id": 103, "nome": "Festa di Sant'Anna", "descrizione": "Sfilata di barche allegoriche e fuochi.", "indirizzo": "Scogli di Sant'Anna, Ischia", "lat": 40.7290, "lng": 13.9600, "inizio": "20270726",
  "immagini": [{"id": 131, "small": "http://127.0.0.1:8765/immagini/porto.png", "large": "http://127.0.0.1:8765/immagini/porto.png"}]},
 {"id": 104, "nome": "Mercatino di Natale", "categoria": "Mercati", "descrizione": "Artigianato e dolci tipici.", "indirizzo": "Piazza Antica Reggia, Ischia", "lat": 40.7380, "lng": 13.9460, "inizio": "20261219", "fine": "20270106",
  "immagini": []}
]
