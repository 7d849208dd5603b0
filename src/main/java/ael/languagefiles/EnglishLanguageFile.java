/*
 * Supplies the English text table for the user interface: one method fills a new HashMap that maps
 * lookup keys to the string shown on screen, then returns it. Most keys are the English phrase
 * itself, so a lookup gives back the same words. Several keys are short tags or differently worded
 * phrases whose value is something else, such as the table-of-contents tag or the library view
 * tag. Each call builds a separate map, so changes a caller makes to one result never reach a
 * later call. No lookup logic lives here; callers read the map with get, which returns null for
 * any key not entered below.
 */
package ael.languagefiles;

import java.util.HashMap;

/**
 * Has no fields, so an instance carries no state, and every instance produces a map with the same
 * entries.
 */
public class EnglishLanguageFile {

	/**
	 * Fills the map in source order. HashMap keeps only the last value put for a key, so a key
	 * entered twice ends with its later value. The keys repeated here (Download, Language, Notes,
	 * Create an account) get identical text both times, so the order does not change what callers
	 * see.
	 */
	public HashMap<String, String> getLanguageFile(){
		// Lookups match the exact key string, so keys are case-sensitive: "Language" and
		// "language" are two separate entries that happen to share the value "Language".
		HashMap<String, String> engLangHM = new HashMap<>();
		// General buttons and prompts; for these entries the key and the value are the same text.
		engLangHM.put("Ok","Ok");
		engLangHM.put("Importing books","Importing books");
		engLangHM.put("Autoplay","Autoplay");
		engLangHM.put("Exit", "Exit");
		engLangHM.put("Reset", "Reset");
		engLangHM.put("No books Added", "No books Added");
		engLangHM.put("Error", "Error");
		engLangHM.put("Yes", "Yes");
		engLangHM.put("No", "No");
		engLangHM.put("Add", "Add");
		engLangHM.put("Edit", "Edit");
		engLangHM.put("Update", "Update");
		engLangHM.put("Select", "Select");
		engLangHM.put("Delete", "Delete");
		engLangHM.put("Cancel", "Cancel");
		engLangHM.put("Read", "Read");
		engLangHM.put("Download", "Download");
		engLangHM.put("Downloading..", "Downloading..");
		engLangHM.put("Apply", "Apply");
		
		// Sync, navigation, theme and reader setting labels follow, again mostly mapping a phrase
		// to itself.
		engLangHM.put("Sync from server","Sync from server");
		engLangHM.put("Sync to server","Sync to server");
		engLangHM.put("Collections","Collections");
		engLangHM.put("Back","Back");
		engLangHM.put("Select option","Select option");
		engLangHM.put("Theme","Theme");
		engLangHM.put("Select theme","Select theme");
		engLangHM.put("Normal","Normal");
		engLangHM.put("Sepia","Sepia");
		engLangHM.put("Social media share","Social media share");
		engLangHM.put("Text size","Text size");
		// Key and value differ in case here. A caller must ask for the key with lowercase
		// "alignment", while the text shown is "Text Alignment".
		engLangHM.put("Text alignment","Text Alignment");
		engLangHM.put("Language", "Language");
		engLangHM.put("Download", "Download");
		engLangHM.put("Settings", "Settings");
		engLangHM.put("Text style","Text style");
		engLangHM.put("Night mode","Night mode");
		engLangHM.put("On","On");
		engLangHM.put("Off","Off");
		engLangHM.put("Please wait","Please wait");
		engLangHM.put("Invalid EPUB file","Invalid EPUB file");
		engLangHM.put("Warning","Warning");
		engLangHM.put("Information","Information");
		engLangHM.put("Alert", "Alert");
		engLangHM.put("Add bookmark","Add bookmark");
		engLangHM.put("Edit bookmark","Edit bookmark");
		engLangHM.put("Bookmark","Bookmark");
		engLangHM.put("Please enter the bookmark name", "Please enter the bookmark name");
		engLangHM.put("Name", "Name");
		engLangHM.put("Already bookmarked","Already bookmarked");
		engLangHM.put("This bookmark name is already entered this chapter, please enter a different bookmark name","This bookmark name is already entered this chapter, please enter a different bookmark name");
		
		// This key does not map to itself: looking up "Add note" yields just "Note".
		engLangHM.put("Add note", "Note");
		engLangHM.put("Edit note", "Edit note");
		engLangHM.put("Notes", "Notes");
		
		engLangHM.put("Are you sure do you want to delete this note","Are you sure do you want to delete this note");
		engLangHM.put("Please type your notes","Please type your notes");
		// The word count in this message is plain text; nothing in this map checks how long a note
		// is.
		engLangHM.put("Please type only 5000 words","Please type only 5000 words");
		engLangHM.put("Error occured, please try again","Error occured, please try again");
		engLangHM.put("Your notes are successfully updated","Your notes are successfully updated");
		engLangHM.put("Delete your added note successfully","Delete your added note successfully");
		engLangHM.put("Language", "Language");
		engLangHM.put("English", "English");
		engLangHM.put("Persian", "Persian");
		engLangHM.put("Please select one language","Please select one language");
		// This key and "Store view" are tags rather than the words displayed. "Library_view" shows
		// "Library" and "Store view" shows "Store".
		engLangHM.put("Library_view", "Library");
		engLangHM.put("Store view", "Store");
		engLangHM.put("Categories","Categories");
		engLangHM.put("Book details","Book details");
		engLangHM.put("Description not available","Description not available");
		engLangHM.put("Select alignment","Select alignment");
		engLangHM.put("Default","Default");
		engLangHM.put("Left","Left");
		engLangHM.put("Right","Right");
		engLangHM.put("Center","Center");
		engLangHM.put("Select font style","Select font style");
		engLangHM.put("Search","Search");
		engLangHM.put("Submit","Submit");
		engLangHM.put("Sync", "Sync");
		engLangHM.put("Data sync", "Data sync");
		engLangHM.put("Logout", "Logout");
		engLangHM.put("Username", "Username");
		engLangHM.put("Password","Password");
		engLangHM.put("Close","Close");
		engLangHM.put("Fullscreen","Fullscreen");
		engLangHM.put("MyAccount","My account");
		engLangHM.put("FeedBack","FeedBack");
		engLangHM.put("Activation","Activation");
		engLangHM.put("Book settings","Book settings");
		engLangHM.put("Bookmark list","Bookmark list");
		engLangHM.put("Add note list","Add note list");
		engLangHM.put("Next page","Next page");
		engLangHM.put("Previous page","Previous page");
		engLangHM.put("Store","Store");
		engLangHM.put("Bookshelf","Bookshelf");
		engLangHM.put("Import book","Import book");
		engLangHM.put("Remove book","Remove book");
		engLangHM.put("Click to open","Click to open");
		engLangHM.put("Click to Delete","Click to Delete");
		engLangHM.put("Click download button","Click download button");
		// A short tag whose displayed text is "Contents".
		engLangHM.put("TOC","Contents");
		engLangHM.put("Book is already available in the library","Book is already available in the library");
		//warning box msg
		engLangHM.put("Server configuration error","Server Configuration error,\nPlease contact your administrator");
		engLangHM.put("Unable to connect to the Internet","Unable to connect to the Internet\nReadHaven can't process your request because \nyour computer isn't connected to the internet.\nYou can try to diagnose the problem by \nchecking your network connection.");
		engLangHM.put("Please enter the correct username and password","Please enter the correct username and password");
		engLangHM.put("No books in your account", "No books in your account");
		engLangHM.put("Sync operation failed, Please try again", "Sync operation failed, Please try again");
		engLangHM.put("Sync operation successfully completed", "Sync operation successfully completed");
		engLangHM.put("Server disconnected", "Server disconnected");
		engLangHM.put("Please download the book", "Please download the book");
		engLangHM.put("Currently cannot support PDF format", "Currently cannot support PDF format");
		engLangHM.put("Please enter the username", "Please enter the username");
		engLangHM.put("Please enter the password", "Please enter the password");
		engLangHM.put("Download in progress", "Download in progress... Please wait...");
		
		engLangHM.put("Please login to download", "Please login to download");
		engLangHM.put("No book found","No book found");
		// The key and the value state the same bound in two ways. "Above 3" in the key becomes
		// "minimum 4 characters" in the text shown, since the smallest length above 3 is 4.
		engLangHM.put("Please enter the character length above 3","Please enter minimum 4 characters");
		engLangHM.put("Please select any book to data sync","Please select any book to data sync");
		engLangHM.put("Please try again","Please try again");
		engLangHM.put("Invalid file","Invalid file");
		
		engLangHM.put("Connection timeout", "Connection timeout, Please try again");
		engLangHM.put("It will take some time", "Loading, Please wait...");
		engLangHM.put("Download failed","Download failed");
		engLangHM.put("File not found","File not found");
		// Keys ending in "banner" give the ellipsis form, kept apart from the plain "Please wait"
		// key, which shows the text without dots.
		engLangHM.put("Please wait banner", "Please wait...");
		engLangHM.put("Loading from server, Please wait banner", "Loading from server, Please wait...");
		engLangHM.put("Please select bookmark from the list", "Please select bookmark from the list");
		engLangHM.put("Please enter searching words", "Please enter searching words");
		engLangHM.put("Please select Add Note from the list", "Please select note from the list");
		engLangHM.put("Already bookmarked this page", "Already bookmarked this page");
		engLangHM.put("You have successfully logged out", "You have successfully Logged out");
		engLangHM.put("The bookmark list is empty", "The bookmark list is empty");	
		engLangHM.put("Please select a bookmark from the list", "Please select a bookmark from the list");	
		engLangHM.put("Are you sure do you want to delete this bookmark", "Are you sure do you want to delete this bookmark ?");	
		engLangHM.put("Please remove the ' symbol", "Please remove the ' symbol");	
		engLangHM.put("Please contact your administrator", "Please contact your administrator");	
		engLangHM.put("You have successfully logged in", "You have successfully logged in");	
		engLangHM.put("Are you sure wants to delete the book(s)?", "Are you sure wants to delete the book(s)?");
		// The key is a tag, and the value is the confirmation question shown before logging out.
		engLangHM.put("Logging out msg", "Do you wish to continue logging out?");
		engLangHM.put("Data sync completed", "Data sync completed");
		engLangHM.put("Data sync failed", "Data sync failed");
		engLangHM.put("Do you want to Data sync from server ?", "Do you want to Data sync from server ?");
		engLangHM.put("Do you want to Data sync to server ?", "Do you want to Data sync to server ?");
		
		engLangHM.put("Sign in","Sign in");
		engLangHM.put("Sign Up","Sign Up");
		engLangHM.put("Create an account","Create an account");
		engLangHM.put("Register","Register");
		engLangHM.put("Confirm password","Confirm password");
		engLangHM.put("Please enter confirm password","Please enter confirm password");
		engLangHM.put("Entered passwords don't match. Try again!","Entered passwords don't match. Try again!");
		engLangHM.put("Registration failed","Registration failed");
		engLangHM.put("Your account has been successfully created","Your account has been successfully created");
		engLangHM.put("Recent books","Recent books");
		engLangHM.put("Sample","Sample");	
		// This long key maps to a short, different question. Looking it up returns "Do you want to
		// download it?", not the sentence written in the key.
		engLangHM.put("This device has not been registered in your account. Do you want to sync the device in your account?","Do you want to download it?");
		engLangHM.put("This device has exceed the download limit, Please contact lektz administrator","This device has exceed the download limit, Please contact ReadHaven administrator");
		
		engLangHM.put("Do you want to sync server data to device?","Do you want to sync server data to device?");	
		engLangHM.put("Do you want to sync device data to server?","Do you want to sync device data to server?");
		// Lowercase underscore keys such as my_account sit beside differently spelled keys like
		// MyAccount. Each has its own entry, so removing one spelling breaks any caller that uses
		// it.
		engLangHM.put("my_account","My Account");
		engLangHM.put("add_books","Add Books");
		engLangHM.put("sort_by","Sort By");
		engLangHM.put("file_type","File Type");
		engLangHM.put("language","Language");
		engLangHM.put("help","Help");
		engLangHM.put("Go","Go");
		engLangHM.put("Goto","Goto");
		engLangHM.put("All Books","All Books");
		engLangHM.put("Local","Local");
		engLangHM.put("Cloud","Cloud");
		engLangHM.put("Title","Title");
		engLangHM.put("Author","Author");
		engLangHM.put("Recently Read","Recently Read");
		engLangHM.put("All","All");
		engLangHM.put("PDF","PDF");
		engLangHM.put("EPUB","EPUB");
		engLangHM.put("Arabic","Arabic");
		engLangHM.put("Font Size","Font Size");
		engLangHM.put("Font Style","Font Style");
		engLangHM.put("Share","Share");
		engLangHM.put("RTL", "RTL");
		engLangHM.put("Please enter valid page number","Please enter valid page number");
		engLangHM.put("Page No", "Page No");
		// From here several tag keys expand to fuller messages, e.g. "Book deleted" shows "Book
		// Successfully Deleted!" and "No matching" shows "No matching words!".
		engLangHM.put("Book deleted", "Book Successfully Deleted!");
		engLangHM.put("Successfully synchronized", "Data successfully synchronized!");
		engLangHM.put("Addnote Inserted", "Notes successfully added!");
		engLangHM.put("No matching", "No matching words!");
		engLangHM.put("select font Style", "Please select any font style!");
		engLangHM.put("Clear", "Clear");
		engLangHM.put("zoom", "Zoom");
		engLangHM.put("Books", "Book(s)");
		engLangHM.put("View", "View");
		engLangHM.put("Section", "Section");
		// Some values carry a leading or trailing space, such as "Page " and " of". Joining them
		// straight to numbers then needs no extra space: "Page " + 12 gives "Page 12". Trimming
		// these values would run the words into the numbers.
		engLangHM.put("Page", "Page ");
		engLangHM.put("Loading","Loading...");
		engLangHM.put("Are you sure do you want to cancel the previous download ?","Are you sure do you want to cancel All downloads ?");
		// The plural and singular forms are separate keys, and this map does not choose between
		// them. For a count of 3 the plural value gives "3 Pages left in this chapter"; for 1 the
		// singular key gives "1 Page left in this chapter".
		engLangHM.put("Pages left"," Pages left in this chapter");
		engLangHM.put("Page left"," Page left in this chapter");
		// Like the two entries above it, this value starts with a space, so it can follow other
		// text directly.
		engLangHM.put("Lastpage"," Last page in this chapter");
		engLangHM.put("Of"," of");
		// The key "version" is shown as "About", so a label looked up this way does not read
		// "version".
		engLangHM.put("version", "About");
		// The trailing ": " leaves room to append the sync time directly after the label.
		engLangHM.put("Last sync", "Last synced : ");
		engLangHM.put("Sync setting","Sync Annotation");
		engLangHM.put("Back to page ", "Back to page ");
		engLangHM.put("It's the First Page", "It's the First Page");
		engLangHM.put("It's the Last Page","It's the Last Page");
		// The key contains "the this", but the value shown reads "cancel this download"; callers
		// must use the key exactly as written here.
		engLangHM.put("Are you sure do you want to cancel the this download ?","Are you sure do you want to cancel this download ?");
		engLangHM.put("Today", "Today");
		engLangHM.put("Yesterday", "Yesterday");
		engLangHM.put("Are you sure do you want to delete this highlight","Are you sure do you want to delete this highlight ?");	
		engLangHM.put("Please select highlight from the list", "Please select highlight from the list");
		
		// A tag key whose value is a full sentence about PDF reading on Mac OS.
		engLangHM.put("pdf_Rendering", "Currently, PDF book reading is not applicable for Mac OS");
		// The page view choice uses three tag keys: "pageFlipType" for the label and "Single" and
		// "Double" for the options.
		engLangHM.put("pageFlipType", "Page view");
		engLangHM.put("Single", "Single page");
		engLangHM.put("Double", "Double page");
		
		
		engLangHM.put("Highlight", "Highlight");
		engLangHM.put("Add Video", "Add Video");
		engLangHM.put("Add Audio", "Add Audio");
		// "Notes" was already entered above with the same text, so this put replaces it with an
		// equal value.
		engLangHM.put("Notes", "Notes");
		engLangHM.put("View Audio", "View Audio");
		engLangHM.put("View Video", "View Video");
		engLangHM.put("View Note", "View Note");
		engLangHM.put("Remove Highlight", "Remove Highlight");
		engLangHM.put("Remove Audio", "Remove Audio");
		engLangHM.put("Remove Video", "Remove Video");
		engLangHM.put("Remove Note", "Remove Note");
		// A lowercase key that shows the capitalised "Underline"; "Remove underline" below keeps
		// its own casing in both key and value.
		engLangHM.put("underline", "Underline");
		engLangHM.put("Remove underline", "Remove underline");
		engLangHM.put("Bookmarks", "Bookmarks");
		
		engLangHM.put("Added successfully","Added successfully");
		engLangHM.put("Invalid Date", "Invalid Date");
		engLangHM.put("Windows XP is not fully compatible with Lektz Reader", "Windows XP is not fully compatible with ReadHaven Reader");
		// The value adds a blank line (two \n) between the warning and the instruction to update.
		engLangHM.put("You Java Runtime version is not up-to-date", "You Java Runtime version is not up-to-date.\n\nKindly update to the latest available version to proceed using ReadHaven PC Reader.");
		
		engLangHM.put("Sync Annotations is disabled in this build. Will be available in the next version.","Sync Annotations is disabled in this build. Will be available in the next version.");
		engLangHM.put("Image viewer","Image viewer");

		engLangHM.put("Please contact lektz administrator","Please contact ReadHaven Administrator");
		
		// The next three entries label an on/off choice, and the fourth gives the description
		// shown with it.
		engLangHM.put("MathJax", "MathJax");
		engLangHM.put("Enable", "Enable");
		engLangHM.put("Disable", "Disable");
		engLangHM.put("Support for TeX, LaTeX, MathML, or AsciiMath notations.", "Support for TeX, LaTeX, MathML, or AsciiMath notations.");
		// "Create an account" was already entered with the same text, so this put leaves the map
		// unchanged.
		engLangHM.put("Create an account","Create an account");
		engLangHM.put("New update available, Do you want to update?","New update available, Do you want to update?");
		engLangHM.put("Do u want to sync and continue update?","Do u want to sync and continue update?");
		engLangHM.put("Please download the latest application, Uninstall the existing version and install the newer version","Please download the latest application, Uninstall the existing version and install the newer version");
		// These three entries are answer labels for the update prompts just above.
		engLangHM.put("Not Now","Not Now");
		engLangHM.put("Sync & Update","Sync & Update");
		engLangHM.put("Update only","Update only");
		// Returns the map itself, not a copy or an unmodifiable view, so the caller owns it and
		// may add or replace entries.
		return engLangHM;
	}

}
