/*
 * Holds one saved recording: its text, audio file path, author, timestamp, recording name and
 * integer row id. DatabaseHandler reads the getters when inserting a row, and when reading rows
 * back it fills a blank instance through the setters.
 */
package com.drarera.glotalk.Model;

public class DataSavingModel{
    /**
     * Stays 0 unless set; addResult ignores it, and the database assigns the real key.
     */
    int id;
    /**
     * timestamp is kept as a string to match its TEXT column, and it is the value getAllResults
     * sorts on.
     */
    String textSaved,pathOfRecording,author,timestamp,nameofrecording;

    /**
     * Used by getAllResults, which fills every field through setters.
     */
    public DataSavingModel() {
    }

    /**
     * Leaves id at 0, which suits new records because the insert does not store it.
     */
    public DataSavingModel( String textSaved, String pathOfRecording, String author, String timestamp , String nameofrecording) {
        this.textSaved = textSaved;
        this.pathOfRecording = pathOfRecording;
        this.author = author;
        this.timestamp = timestamp;
        this.nameofrecording=nameofrecording;
    }

    /**
     * For records read back, where id is the row key used by UpdateText and deleteRecord.
     */
    public DataSavingModel(int id, String textSaved, String pathOfRecording, String author, String timestamp , String nameofrecording) {
        this.id = id;
        this.textSaved = textSaved;
        this.pathOfRecording = pathOfRecording;
        this.author = author;
        this.timestamp = timestamp;
        this.nameofrecording=nameofrecording;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTextSaved() {
        return textSaved;
    }

    public void setTextSaved(String textSaved) {
        this.textSaved = textSaved;
    }

    public String getPathOfRecording() {
        return pathOfRecording;
    }

    public void setPathOfRecording(String pathOfRecording) {
        this.pathOfRecording = pathOfRecording;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getNameofrecording() {
        return nameofrecording;
    }

    public void setNameofrecording(String nameofrecording) {
        this.nameofrecording = nameofrecording;
    }
}
