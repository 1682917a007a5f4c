package symeto.application.cheyuanwang.entity;

/**用于更新tab数字的事件通知
 */
public class FlashEvent {

	/**
	 * Starts false until setFlash is called.
	 */
	private boolean flash;

	/**是否需要刷新tab数字
	 * @return the flash
	 */
	public boolean isFlash() {
		return flash;
	}

	/**设置flash
	 * @param flash the flash to set
	 */
	public void setFlash(boolean flash) {
		this.flash = flash;
	}
}
