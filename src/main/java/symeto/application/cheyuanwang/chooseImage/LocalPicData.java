/*
 * Plain holder for an image path and its selection flag.
 */
package symeto.application.cheyuanwang.chooseImage;

public class LocalPicData {
	public String path;
	public boolean checked = false;
}
