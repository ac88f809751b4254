{"List":[
{"id":2,"size":100,"versionCode":"10000","versionName":"1.0","name":"Remote download","icon":"","desc":"Downloads to the router's disk.","author":"","type":0,"online":1},
{"id":1252,"size":100,"versionCode":"10000","versionName":"1.0","name":"Wi-Fi timer","icon":"","desc":"Turns the Wi-Fi on and off by the clock.","author":"","type":0,"online":1},
{"id":10003,"size":100,"versionCode":"10000","versionName":"1.0","name":"Camera","icon":"","desc":"Shows the router's camera.","author":"","type":0,"online":1},
{"id":1253,"size":100,"versionCode":"10000","versionName":"1.0","name":"Guest network","icon":"","desc":"A Wi-Fi network for guests.","author":"","type":0,"online":1}
]}
