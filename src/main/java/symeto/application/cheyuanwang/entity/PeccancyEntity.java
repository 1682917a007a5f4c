package symeto.application.cheyuanwang.entity;

import symeto.application.cheyuanwang.base.BaseMessage;

/**
 * selectdealer 的另一种解析结果（PeccancySearchModel 无调用者，未读取任何字段）
 */
public class PeccancyEntity extends BaseMessage {

}
