/*
 * One option of the configuration data, made of an int id and a name. It is tagged with
 * optionTypeName so it can be told apart when stored locally with options of other kinds.
 */
package symeto.application.cheyuanwang.entity;

/**
 * 配置数据中的一个选项；也按 optionTypeName 存入本地数据库
 */
public class OptionMessage {

	private int id;
	private String name;
	private String optionTypeName;// 所属配置项（OptionListMessage 的字段名）

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOptionTypeName() {
		return optionTypeName;
	}

	public void setOptionTypeName(String optionTypeName) {
		this.optionTypeName = optionTypeName;
	}
}
