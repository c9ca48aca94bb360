package app.scale.heightdecoder;

/**
 * action: 回调接口类
 */
public interface DecodeListener extends BaseDecodeListener {

}
