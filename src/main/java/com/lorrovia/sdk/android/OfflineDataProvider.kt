/*
 * Stores and reads text files by name in the app's private files directory. create writes a string
 * as UTF-8, read returns the whole content, and updateFile deletes a file and then recreates it.
 * deleteFile and isFilePresent resolve the same path through getFile. create and read report
 * failures as false or null instead of throwing.
 */
package com.lorrovia.sdk.android

import android.content.Context

import com.lorrovia.sdk.android.common.logD

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader

class OfflineDataProvider(private val context: Context) {

    /**
     * The name is appended to filesDir after a separator, so a name containing separators resolves
     * to a subpath.
     */
    private fun getFile(fileName: String): File {
        val filePath =
            context.filesDir.toString() + File.separator + fileName
        return File(filePath)
    }

    //Creating File With JSON response
    fun create(fileName: String, jsonString: String?): Boolean {
        var outputStream: FileOutputStream? = null
        return try {
            // FileOutputStream truncates an existing file, so create overwrites it; a null
            // jsonString leaves an empty file and still returns true.
            outputStream = FileOutputStream(getFile(fileName))
            if (jsonString != null) {
                outputStream.write(jsonString.toByteArray(Charsets.UTF_8))
            }
            true
        } catch (e: FileNotFoundException) {
            false
        } catch (e: IOException) {
            false
        } finally {
            outputStream?.close()
        }
    }

    //Deleting the files
    fun deleteFile(fileName: String): Boolean {
        // A missing file counts as deleted, so true means either the file was absent or the
        // deletion succeeded.
        return if (isFilePresent(fileName)) {
            getFile(fileName).deleteRecursively()
        } else {
            true
        }
    }


    //Checking if file is present or not
    fun isFilePresent(fileName: String): Boolean {
        return getFile(fileName).exists()
    }

    //Reading the files
    @Throws(IOException::class)
    fun read(fileName: String): String? {
        var inputStream: FileInputStream? = null
        var inputStreamReader: InputStreamReader? = null
        var bufferedReader: BufferedReader? = null
        return try {
            inputStream = FileInputStream(getFile(fileName))
            inputStreamReader = InputStreamReader(inputStream)
            bufferedReader = BufferedReader(inputStreamReader)
            var receiveString: String? = ""
            val stringBuilder = StringBuilder()
            // readLine strips line terminators and the lines are appended without them, so "a\nb"
            // on disk reads back as "ab".
            while (bufferedReader.readLine().also { receiveString = it } != null) {
                stringBuilder.append(receiveString)
            }
            stringBuilder.toString()
        } catch (e: FileNotFoundException) {
            null
        } catch (e: IOException) {
            null
        } finally {
            inputStream?.close()
            inputStreamReader?.close()
            bufferedReader?.close()
        }
    }

    //Replacing the file with the new content
    fun updateFile(fileName: String, jsonString: String?){
        // The result of the deletion is ignored; only the result of create decides which log
        // message is written.
        getFile(fileName).deleteRecursively()
        val isSuccess: Boolean = create(fileName, jsonString)
        if (!isSuccess) {
            logD("Error in saving countries to local file: $fileName")
            return
        }
        logD("Data successfully stored in local file: $fileName")
    }
}
