/*
 * Reads a text asset into one string; try-with-resources closes the reader on every path.
 */
package com.quadatro.lease.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {
    public String readAssetJson(Context context, String fileName){
        String resultString ="";
        StringBuilder builder =new StringBuilder();
        AssetManager assetManager =context.getAssets();
        //BufferedReader主要是用来读取文件的
        try (BufferedReader reader=new BufferedReader(
                    new InputStreamReader(assetManager.open(fileName)))) {
            String line;
            while ((line = reader.readLine()) != null){
                // Lines are appended without separators, so line breaks vanish; on an IOException,
                // whatever was read so far, possibly "", is returned.
                builder.append(line);
            }
        }catch (IOException e){
            e.printStackTrace();
        }
        resultString = builder.toString();
        return resultString;
    }
}
