/* Jogos do dia lidos por jogos.html. O conteudo depois de "window.JOGOS =" e JSON puro: a pagina
   abre em file:///android_asset com leitura de arquivo por script desligada, entao o JSON vem
   por <script> e nao por fetch. */
window.JOGOS = [
  {
    "competicao": "Campeonato Brasileiro",
    "horario": "16:00",
    "times": {
      "time1": {"nome": "Flamengo", "placar": ""},
      "time2": {"nome": "Palmeiras", "placar": ""}
    },
    "canais": [{"nome": "ESPN"}, {"nome": "Esporte Total"}]
  },
  {
    "competicao": "Copa Libertadores",
    "horario": "19:00",
    "times": {
      "time1": {"nome": "Gremio", "placar": "2"},
      "time2": {"nome": "Boca Juniors", "placar": "1"}
    },
    "canais": [{"nome": "ESPN"}]
  },
  {
    "competicao": "Campeonato Baiano",
    "horario": "21:30",
    "times": {
      "time1": {"nome": "Bahia", "placar": ""},
      "time2": {"nome": "Vitoria", "placar": ""}
    },
    "canais": [{"nome": "TV Bahia"}]
  }
];
