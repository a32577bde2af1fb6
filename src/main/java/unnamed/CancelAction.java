/*
 * Cancel-menu choices; each constant's name keys its label in the cancelMenu resource.
 */
package unnamed;

public enum CancelAction {

  library, networkLibrary, previousBook, returnTo, close;

}
