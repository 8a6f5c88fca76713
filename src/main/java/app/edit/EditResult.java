/*
 * Outcomes of EditOperation.execute, each tied to a fixed integer code from 0 to 4.
 */
package app.edit;

public enum EditResult {
    //编辑操作成功
    EditSuccessfull(0),
    //编辑数据无效
    EditDataInvalid(1),
    //编辑范围越界引起的错误
    EditBeyondBoundary(2),
    //关联的业务错误
    EditBusinessError(3),
    //拓扑错误
    EditTOPOLOGYTOOTLError(4);

    private int code;

    EditResult(int code) {
        this.code = code;
    }
}
