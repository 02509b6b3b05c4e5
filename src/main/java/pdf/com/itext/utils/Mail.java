/*
 * Sends a file as an SMTP email attachment with the stored account credentials, then updates local
 * data for the report type that was sent. send stores the message fields, checks that an account
 * email is saved and starts the task. The task shows a sending dialog, builds and sends the
 * message, and on success shows a notice and runs localDatabase. A failed login clears the stored
 * credentials and reopens the login dialog, whose Save button stores new ones and restarts the
 * same task. send, the task and openLoginEmail share these fields, so each send overwrites the
 * values of the previous one.
 */
package pdf.com.itext.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.AuthenticationFailedException;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import pdf.com.itext.R;
import pdf.com.itext.data.db.AppDatabase;
import pdf.com.itext.data.db.RoomDAO;
import pdf.com.itext.ui.fremdfirma.FremdfirmenActivity;
import pdf.com.itext.ui.mitarbeiter.MitarbeiterActivity;
import pdf.com.itext.ui.projektleiter.ProjektleiterActivity;

public class Mail {

    File file;
    int pdf_type;
    Context ctx;
    MySharedPreferences pref;
    /**
     * The two error flags are reset at the start of each run and read afterwards to pick the
     * outcome; notify_user decides whether any dialog is shown.
     */
    boolean notify_user, isErrorOccurred, isAuthenticationFailedException, isGmail;
    Dialog dialog;
    String email_to, errorMessage, messageBody;
    /**
     * One task instance per Mail object, reused for the first attempt and for retries from
     * openLoginEmail.
     */
    public AsyncTasks task = new AsyncTasks() {

        @Override
        public void onPreExecute() {
            isErrorOccurred = false;
            isAuthenticationFailedException = false;
            // A silent send shows no progress dialog.
            if (notify_user) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
                alertDialogBuilder.setView(((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sending, null));
                alertDialogBuilder.setCancelable(false);
                dialog = alertDialogBuilder.create();
                dialog.show();
            }
        }

        @Override
        public void doInBackground() {
            try {
                final String emailName = pref.getDefaultUserEmail();
                final String emailPassword = pref.getDefaultEmailPassword();
                // Only addresses containing @gmail.com use that provider's host; every other
                // address goes to the one fixed alternative host.
                final boolean isGmail = emailName.contains("@gmail.com");

                Properties properties = new Properties();
                properties.put("mail.smtp.host", isGmail ? "smtp.gmail.com" : "securesmtp.t-online.de");
                // Port 465 with an SSL socket factory means TLS from the first byte of the
                // connection.
                properties.put("mail.smtp.socketFactory.port", "465");
                properties.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
                properties.put("mail.smtp.auth", "true");
                properties.put("mail.smtp.port", "465");
                properties.put("mail.smtp.starttls.enable", "true");

                Session session = Session.getInstance(properties, new Authenticator() {

                    @Override
                    protected PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication(emailName, emailPassword);
                    }

                });

                Message message = new MimeMessage(session);
                message.setFrom(new InternetAddress(emailName));
                // InternetAddress.parse accepts a comma-separated list, so email_to may name
                // several recipients; a malformed list throws and is handled below like any other
                // send failure.
                message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(email_to));
                // The sender gets a copy of every message, and the subject is a single space.
                message.setRecipients(Message.RecipientType.CC, InternetAddress.parse(emailName));
                message.setSubject(" ");

                //Message Body
                MimeBodyPart messageBodyPart = new MimeBodyPart();
                messageBodyPart.setText(messageBody);
                Multipart multipart = new MimeMultipart();
                multipart.addBodyPart(messageBodyPart);

                //Attachment
                MimeBodyPart attachPart = new MimeBodyPart();
                // The file must exist and be readable when the message is sent; the attachment is
                // named after the file without its path.
                String file_path = file.getAbsolutePath();
                DataSource dataSource = new FileDataSource(file_path);
                attachPart.setDataHandler(new DataHandler(dataSource));
                attachPart.setFileName(file.getName());
                multipart.addBodyPart(attachPart);

                message.setContent(multipart);
                Transport.send(message);

            } catch (MessagingException messagingException) {
                isErrorOccurred = true;
                if (dialog != null) dialog.dismiss();
                // Wrong credentials erase the saved email and password, so the next send finds no
                // email and asks for a login again.
                if (messagingException instanceof AuthenticationFailedException) {
                    isAuthenticationFailedException = true;
                    pref.setDefaultUserEmail(null);
                    pref.setDefaultEmailPassword(null);
                    errorMessage = "Wrong Email or Password";
                } else {
                    errorMessage = messagingException.getMessage();
                }
            }
        }

        @Override
        public void onPostExecute() {
            // This second dismiss covers the success path; on failure the dialog was already
            // closed in doInBackground.
            if (dialog != null) dialog.dismiss();
            if (isErrorOccurred) {
                // In silent mode errors are dropped without any message.
                if (notify_user) {
                    if (isAuthenticationFailedException) {
                        openLoginEmail();
                    } else {
                        new AlertDialogs(ctx).showErrorMessage(errorMessage);
                    }
                }
                return;
            }
            if (notify_user) new AlertDialogs(ctx).successfullyMailSent();
            // Local cleanup runs only after a successful send, in both modes.
            localDatabase();
        }
    };

    public Mail(Context ctx) {
        this.ctx = ctx;
        pref = new MySharedPreferences(ctx);
    }

    /**
     * Picks the follow-up step by pdf_type. The three Bautagebuch types cast ctx to their Activity
     * and save reports locally, so ctx must be that Activity; the weekly and monthly types clear
     * the matching total-hours table. An unmatched type changes nothing before destroyInstance.
     */
    private void localDatabase() {
        RoomDAO roomDAO = AppDatabase.getAppDatabase(ctx).getRoomDAO();
        switch (pdf_type) {
            case PDF_TYPE.BAUTAGEBUCH_FREMDFIRMEN: {
                ((FremdfirmenActivity) ctx).fremdfirmaPDF.saveReportsToLocal();
                break;
            }
            case PDF_TYPE.BAUTAGEBUCH_MITARBEITER: {
                ((MitarbeiterActivity) ctx).mitarbeiterPDF.saveReportsToLocal();
                break;
            }
            case PDF_TYPE.BAUTAGEBUCH_PROJEKTLEITER: {
                ((ProjektleiterActivity) ctx).projektleiterPDF.saveReportsToLocal();
                break;
            }
            case PDF_TYPE.FREMDFIRMEN_WEEKLY_REPORT: {
                roomDAO.deleteFremdfirmaWeeklyTotalHoursList();
                break;
            }
            case PDF_TYPE.MITARBEITER_WEEKLY_REPORT: {
                roomDAO.deleteMitarbeiterWeeklyTotalHoursList();
                break;
            }
            case PDF_TYPE.PROJEKTLEITER_WEEKLY_REPORT: {
                roomDAO.deleteProjektleiterWeeklyTotalHoursList();
                break;
            }
            case PDF_TYPE.FREMDFIRMEN_MONTHLY_REPORT: {
                roomDAO.deleteFremdfirmaMonthlyTotalHoursList();
                break;
            }
            case PDF_TYPE.MITARBEITER_MONTHLY_REPORT: {
                roomDAO.deleteMitarbeiterMonthlyTotalHoursList();
                break;
            }
            case PDF_TYPE.PROJEKTLEITER_MONTHLY_REPORT: {
                roomDAO.deleteProjektleiterMonthlyTotalHoursList();
                break;
            }
        }
        AppDatabase.destroyInstance();
    }

    /**
     * With notify_user set, a missing saved email opens the login dialog; without it the send is
     * skipped silently. Only the email is checked here, not the password.
     */
    public void send(String messageBody, File file, String email_to, boolean notify_user, int pdf_type) {

        this.email_to = email_to;
        this.notify_user = notify_user;
        this.messageBody = messageBody;
        this.file = file;
        this.pdf_type = pdf_type;

        final String emailName = pref.getDefaultUserEmail();

        if (notify_user) {
            if (emailName == null) {
                openLoginEmail();
                return;
            }
            task.execute();
            return;
        }

        if (emailName == null) {
            return;
        }
        task.execute();
    }

    /**
     * Save rejects an empty email or password with a toast; otherwise it stores both and runs the
     * task with the fields from the last send call.
     */
    public void openLoginEmail() {

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        View v = ((Activity) ctx).getLayoutInflater().inflate(R.layout.email_auth_dialog, null);
        final EditText emailName = v.findViewById(R.id.email_name);
        final EditText emailPassword = v.findViewById(R.id.email_password);
        final TextView title = v.findViewById(R.id.title);

        // After a failed login the title shows the error text in red in place of the layout's own
        // title.
        if (isAuthenticationFailedException) {
            title.setText(errorMessage);
            title.setTextColor(Color.RED);
        }

        builder.setView(v);
        builder.setPositiveButton("Save", (dialog, which) -> {
            // Returning here still lets the button close the dialog, so after a rejected input the
            // user needs another send to log in.
            if (emailName.getText().toString().isEmpty()) {
                Toast.makeText(ctx, "invalid input data!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (emailPassword.getText().toString().isEmpty()) {
                Toast.makeText(ctx, "password is empty!", Toast.LENGTH_SHORT).show();
                return;
            }
            pref.setDefaultUserEmail(emailName.getText().toString());
            pref.setDefaultEmailPassword(emailPassword.getText().toString());
            task.execute();
        });
        builder.create().show();
    }

}
