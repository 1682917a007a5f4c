/*
 * Prints a line to standard output only when FinalContent.DEBUG is true.
 */
package symeto.application.cheyuanwang.util;

public class Syso {
	
	public static void println(String str)
	{
		if(FinalContent.DEBUG)
			System.out.println(str);
	}
}
