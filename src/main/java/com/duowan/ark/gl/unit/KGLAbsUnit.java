package com.duowan.ark.gl.unit;

import com.duowan.ark.gl.camera.KGLAbsCamera;
import com.duowan.ark.gl.core.KGLAbsGLObject;
import com.duowan.ark.gl.core.KGLCoordinate;
import com.duowan.ark.gl.program.KGLAbsProgram;

/**
 * Đơn vị
 */
public abstract class KGLAbsUnit extends KGLAbsGLObject
{
    public KGLIUnitParent parent;

    public KGLAbsProgram program;

    public final KGLIUnitParent getParent()
    {
        return parent;
    }

    /**
     * Lấy ra chương trình (Shader) của đơn vị
     * @return program
     */
    public KGLAbsProgram getProgram()
    {
        return program;
    }

    /**
     * Cập nhật ma trận
     * @param coordinate his coordinate
     */
    public abstract void updateMatrix(KGLCoordinate coordinate);

    /**
     * Vẽ đơn vị
     * @param coordinate His coordinate
     * @param camera The observer
     */
    public void draw(KGLCoordinate coordinate, KGLAbsCamera camera)
    {
        // The matrix is updated before rendering, so render always sees the current transform.
        updateMatrix(coordinate);

        render(program, camera);
    }

    /**
     * Vẽ nội dung
     * @param program the program
     * @param camera the observer
     */
    public abstract void render(KGLAbsProgram program, KGLAbsCamera camera);
}
