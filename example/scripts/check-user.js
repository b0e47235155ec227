const greet = require("greeting");
const helpers = require("./helpers");

const user = jc.sendRequest("facb2c1d");
jc.runFolder("a0aca623");
console.log(greet(user.body), helpers);
