/*
 * Rewrites the static int fields of each nested class of the SDK's R class with the ids that the
 * Activity's Resources resolve at runtime by field name, nested class name and package name.
 * Fields that are not int are warned about and skipped, and styleable ints are left alone. The
 * first field with no matching resource or no write access aborts the pass with
 * ResourceFixerException, and fields rewritten before it keep their new values.
 */
package jp.solveren.android.sdk.bindings.unity;

import android.app.Activity;
import android.content.res.Resources;

import java.lang.reflect.Field;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.util.Strings;
import jp.solveren.android.sdk.infrastructure.Logger;

/**
 * リソースIDの補正を行うクラス。
 */
public class ResourceFixer {
    private static final String logTag = ResourceFixer.class.getSimpleName();

    /**
     * リソースIDの補正を行う。
     * @param activity リソース参照を保持しているActivity
     * @exception ResourceFixerException リソースIDの補正に失敗した場合。
     */
    public static void fixResourceIds(Activity activity) throws ResourceFixerException {
        final Resources res = activity.getResources();
        final String packageName = activity.getPackageName();

        // Rクラスの各フィールドを、実行時に解決したリソースIDで上書きする。
        for (Class<?> resourceClass : R.class.getDeclaredClasses()) {
            for (Field f : resourceClass.getDeclaredFields()) {
                // The nested class's simple name, such as drawable or string, is passed as the
                // resource type to getIdentifier.
                final String resourceClassName = resourceClass.getSimpleName();
                final String fieldName = f.getName();

                // Java上のフィールドの型がint型でなければ、警告を出して無視。
                if (f.getType() != int.class) {
                    Logger.postReleaseWarn(Strings.format("specified field R.%s.%s has type %s.", resourceClassName, fieldName, f.getType().getSimpleName()));
                    continue;
                }

                // styleableのint型フィールドは属性配列のインデックスなので、補正しない。
                if ("styleable".equals(resourceClassName)) {
                    continue;
                }

                // リソースを参照してみる。
                final int resourceId = res.getIdentifier(f.getName(), resourceClassName, packageName);

                // 宣言されているのに対応するリソースが見つからない場合はエラーとする。
                if (resourceId == 0) {
                    final String errorMessage = Strings.format("resource R.%s.%s is declared but corresponding resource has not been found.", resourceClassName, fieldName);
                    Logger.e(logTag, errorMessage);
                    throw new ResourceFixerException(errorMessage);
                }

                // setAccessible is called before the write so that non-public fields can also be
                // reached.
                f.setAccessible(true);
                try {
                    // The null receiver means each field is written as a static field; an
                    // IllegalAccessException here stops the whole pass.
                    f.setInt(null, resourceId);
                } catch (IllegalAccessException e) {
                    final String errorMessage = Strings.format("access to R.%s.%s denied.", resourceClassName, fieldName);
                    Logger.e(logTag, errorMessage, e);
                    throw new ResourceFixerException(errorMessage, e);
                }
            }
        }
    }
}
