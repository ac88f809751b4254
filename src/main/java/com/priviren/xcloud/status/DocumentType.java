/*
 * Classifies a file name as a document type by its extension. fromFileName takes the text after
 * the last dot, lower-cases it and tests it against the AppConstants extension lists in a fixed
 * order. matchesAnyExtension does each exact lookup.
 */
package com.priviren.xcloud.status;

import android.text.TextUtils;

import com.priviren.xcloud.constants.AppConstants;

public enum DocumentType {
    /**
     * excel
     */
    EXCEL,
    /**
     * word
     */
    WORD,
    /**
     * pdf
     */
    PDF,
    /**
     * ppt
     */
    PPT,
    /**
     * txt
     */
    TXT,
    /**
     * 未知类型
     */
    NONE;

    /**
     * 根据文件名Matcher文件类型{@link com.priviren.xcloud.status.DocumentType}
     * @param filename 文件名
     * @return 文档类型
     */
    public static DocumentType fromFileName(String filename) {
        DocumentType type;
        if (TextUtils.isEmpty(filename))
            type = NONE;
        else {
            // Only the last dot counts: "report.final.PDF" gives "PDF", then "pdf".
            int index = filename.lastIndexOf(".");
            if (index == -1)
                type = NONE;
            else {
                // A trailing dot, as in "notes.", leaves an empty extension, which
                // matchesAnyExtension rejects, giving NONE.
                filename = filename.substring(index + 1);

                filename = filename.toLowerCase();

                // Lists are tried in this order, so an extension present in two lists takes the
                // earlier type.
                if (matchesAnyExtension(filename, AppConstants.EXCEL_EXTENSIONS))
                    type = EXCEL;
                else if (matchesAnyExtension(filename, AppConstants.WORD_EXTENSIONS))
                    type = WORD;
                else if (matchesAnyExtension(filename, AppConstants.PDF_EXTENSIONS))
                    type = PDF;
                else if (matchesAnyExtension(filename, AppConstants.PPT_EXTENSIONS))
                    type = PPT;
                else if (matchesAnyExtension(filename, AppConstants.TXT_EXTENSIONS))
                    type = TXT;
                else
                    type = NONE;
            }
        }
        return type;
    }

    /**
     * 是否根据后缀名，文件是extensions列出的文件种类中的一种
     * @param extension 为了方便直接使用filename.suffix
     * @param extensions 后缀名列表
     * @return 是否匹配
     */
    private static boolean matchesAnyExtension(String extension, String[] extensions) {
        boolean matches = false;
        // A null list counts as no match rather than throwing.
        if (TextUtils.isEmpty(extension) || extensions == null) {
            return false;
        }

        for (int i = 0; i < extensions.length; i++) {
            // Exact, case-sensitive comparison; fromFileName has already lower-cased the
            // extension.
            if (extension.equals(extensions[i])) {
                matches = true;
                break;
            }
        }
        return matches;
    }
}
