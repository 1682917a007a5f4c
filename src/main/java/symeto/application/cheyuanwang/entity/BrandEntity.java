package symeto.application.cheyuanwang.entity;

/**
 * 配置数据中的品牌；与其他选项一样以 id、name 给出，也随选项一起存入本地数据库
 */
public class BrandEntity extends OptionMessage {
}
