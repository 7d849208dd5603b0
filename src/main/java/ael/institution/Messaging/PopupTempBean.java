package ael.institution.Messaging;

/**
 * A recipient picked into the "To" list of the compose popup, as DropDownView's tempArry holds
 * it. It is a PopupBean (id and name are what a picked recipient keeps).
 */
public class PopupTempBean extends PopupBean {
}
