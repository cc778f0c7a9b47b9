// Functions that every console scope gets; see the help topics ppv, ppt and pptv.

// Prints all properties of obj and their types.
function ppv(obj) {
	for (var p in obj) {
		println(p + ": " + typeof obj[p]);
	}
}

// Prints all properties of obj and their values.
function ppt(obj) {
	for (var p in obj) {
		println(p + ": " + obj[p]);
	}
}

// Prints all properties of obj and their types and values.
function pptv(obj) {
	for (var p in obj) {
		println(p + ": " + typeof obj[p] + " = " + obj[p]);
	}
}
